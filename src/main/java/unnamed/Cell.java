/*
 * Holds a mutable column and row pair, used both as a card (value in col, suit in row, through
 * setCell) and as a map position (through moveTo, randomize and isOpen).
 */
package unnamed;

import java.util.Random;

public final class Cell {
    public int col = 0;

    public int row = 0;

    public final boolean isAt(int column, int rowNum) {
        if (col == column && row == rowNum) {
            return true;
        }
        return false;
    }

    public final void moveTo(int column, int rowNum) {
        col = column;
        row = rowNum;
    }

    /** False on the blocked cells of the map. */
    public final boolean isOpen() {
        if (!isAt(0, 0) && !isAt(0, 3) && !isAt(3, 0) && !isAt(3, 3)
                && !isAt(1, 0) && !isAt(2, 0) && !isAt(4, 0)) {
            return true;
        }
        return false;
    }

    /**
     * Uses a new Random on each call and gives col 0-4 and row 1-4.
     */
    public final void randomize() {
        Random random = new Random();
        col = Math.abs(random.nextInt()) % 5;
        row = Math.abs(random.nextInt()) % 4 + 1;
    }

    /**
     * Unlike moveTo, turns column 0 into 1.
     */
    public final void setCell(int column, int rowNum) {
        if (column == 0) {
            column = 1; // card values start at 1
        }
        col = column;
        row = rowNum;
    }
}
