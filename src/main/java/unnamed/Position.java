/*
 * Holds a mutable grid cell as a row and a column. Provides equality checks against given
 * coordinates, a test against a fixed set of excluded cells, and random placement in rows 0 to 4
 * and columns 1 to 4.
 */
package unnamed;

import java.util.Random;

public final class Position {
    public int row = 0;
    public int column = 0;

    public final boolean isAt(int targetRow, int targetColumn) {
        return this.row == targetRow && this.column == targetColumn;
    }

    public final void setPosition(int newRow, int newColumn) {
        this.row = newRow;
        this.column = newColumn;
    }

    /*
     * Returns true if the position is none of the fixed excluded cells.
     */
    public final boolean isOpen(){
        return !isAt(0,0) &&  !isAt(0,3)&& !isAt(3,0) && !isAt(3,3) && !isAt(1,0) && !isAt(2,0) && !isAt(4,0) ;
    }

    /**
     * A new Random is built on every call; the row falls in 0..4 and the column in 1..4, so column
     * 0 is never chosen.
     */
    public final void randomize() {
        Random random = new Random();
        this.row = Math.abs(random.nextInt()) % 5;
        this.column = Math.abs(random.nextInt()) % 4 + 1;
    }

    public final void setPositionNonZero(int newRow, int newColumn) {
        // A row of 0 is moved to 1, and the column is kept as given.
        if (newRow == 0) {
            newRow = 1;
        }

        this.row = newRow;
        this.column = newColumn;
    }
}
