/*
 * Runs a route quiz on a map: a start marker and a list of direction arrows describe a walk, and
 * the player picks which of three marks stands where the walk ends. generate takes random steps
 * over open grid cells, puts the end cell into a random mark slot and two distinct decoys
 * elsewhere, and redoes everything when the walk ends on its start. drawContent places the header,
 * arrows, map, marks and start marker from one shared vertical base, then draws the timer, prompt
 * and choices. The scratch fields loopIndex and correctIndex are reused by several steps, so each
 * loop sets them before use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen extends GameScreen {
    private Image mapImage;

    private Image chapImage;

    private Image arrowsImage;

    /**
     * Mark sheet with three frames side by side, one per mark.
     */
    private Image abcImage2;

    private int mapWidth;

    private int mapHeight;

    private int chapWidth;

    private int chapHeight;

    private int arrowWidth;

    private int arrowHeight;

    private int markWidth;

    private int markHeight;

    /**
     * Number of moves in the current route.
     */
    private int steps;

    /**
     * Whether the last tried direction produced a move.
     */
    private boolean moved;

    /**
     * Start cell of the route.
     */
    private Cell origin;

    /**
     * Cell the route has reached; after generate, the end cell.
     */
    private Cell cursor;

    /**
     * Cell the next move is taken from.
     */
    private Cell pathStart;

    private Cell[] marks;

    /**
     * Direction per move (0 north, 1 west, 2 south, 3 east), also used as the arrow sheet frame;
     * -1 marks an unused slot.
     */
    private int[] arrowFrames;

    /**
     * Runs after the base constructor, so panelColorIndex 3 and the 100-second limits replace the base values.
     */
    public MapScreen(QuizCanvas game) {
        super(game);
        marks = new Cell[] {new Cell(), new Cell(), new Cell()};
        arrowFrames = new int[] {-1, -1, -1, -1};
        game.statsTitle = StringTable.texts[24];
        game.panelColorIndex = 3;
        game.timeLimitSec = 100;
        game.timeLimitDefaultSec = 100;
    }

    public final void loadImages() {
        // Base loading runs first; the three cells are created before generate, which moves them,
        // and the start time is recorded once the first route exists.
        super.loadImages();
        try {
            mapImage = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + ("1" + "1" + "-map") + ".png");
            mapHeight = mapImage.getHeight();
            mapWidth = mapImage.getWidth();
            chapImage = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + "11-" + ("ch" + "ap") + ".png");
            chapWidth = chapImage.getWidth();
            chapHeight = chapImage.getHeight();
            arrowsImage = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + "11-" + ("ar" + "ro" + "ws") + ".png");
            arrowWidth = arrowsImage.getWidth();
            // Four arrow frames stacked vertically.
            arrowHeight = arrowsImage.getHeight() / 4;
            abcImage2 = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + "11-" + ("a" + "b" + "c") + ".png");
            markHeight = abcImage2.getHeight();
            markWidth = abcImage2.getWidth() / 3;
        } catch (Exception e) {
        }
        origin = new Cell();
        cursor = new Cell();
        pathStart = new Cell();
        generate();
        game.promptText = StringTable.texts[111];
        recordStartTime();
    }

    /**
     * Every y below starts from the same base, 37 + contentHeight/2 + 2*chapHeight -
     * 3*mapHeight/4, so moving one element means changing that term in each place it appears.
     */
    public final void drawContent(Graphics g) {
        g.setClip(17 + screenWidth / 2 - mapWidth / 4 + mapWidth / 2 - chapWidth / 2 +
                        UppercaseFont.textWidth(StringTable.texts[109]) / 2,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 - UppercaseFont.lineHeight -
                        chapHeight / 2 - 5,
                chapWidth, chapHeight);
        g.drawImage(chapImage, 17 + screenWidth / 2 - mapWidth / 4 + mapWidth / 2 - chapWidth / 2 +
                        UppercaseFont.textWidth(StringTable.texts[109]) / 2,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 - UppercaseFont.lineHeight -
                        chapHeight / 2 - 5, 0);

        game.font.drawCentered(g, 15 + screenWidth / 2 - mapWidth / 4 + mapWidth / 2 - chapWidth / 2,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 - UppercaseFont.lineHeight - 5,
                StringTable.texts[109]);

        // The route label sits at the left edge one line above the base; the arrows begin
        // 3*lineHeight/2 below the label.
        game.font.drawString(g, 7,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 - UppercaseFont.lineHeight,
                StringTable.texts[110]);

        loopIndex = 0;
        while (loopIndex < steps) {
            // Arrow i sits at x 7 + i*arrowWidth, one arrowHeight lower than the previous, forming
            // a diagonal; the sheet is raised by frame*arrowHeight, so a south move (frame 2)
            // shows the third frame.
            g.setClip(7 + loopIndex * arrowWidth,
                    37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 - UppercaseFont.lineHeight +
                            3 * UppercaseFont.lineHeight / 2 + loopIndex * arrowHeight, arrowWidth, arrowHeight);

            g.drawImage(arrowsImage, 7 + loopIndex * arrowWidth,
                    37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 - UppercaseFont.lineHeight +
                            3 * UppercaseFont.lineHeight / 2 + loopIndex * arrowHeight -
                            arrowFrames[loopIndex] * arrowHeight, 0);
            loopIndex++;
        }
        g.setClip(screenWidth / 2 - mapWidth / 4 + 15,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4,
                mapWidth, mapHeight);

        g.drawImage(mapImage, screenWidth / 2 - mapWidth / 4 + 15,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4, 0);
        loopIndex = 0;
        // A grid point lies col*(mapWidth/4) across and row*(mapHeight/5) down from the map's
        // corner; each mark's bottom edge sits on its point and mark i shows label frame i.
        while (loopIndex < 3) {
            g.setClip(screenWidth / 2 - mapWidth / 4 + 15 +
                            marks[loopIndex].col * (mapWidth / 4) - markWidth / 2,
                    37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                            marks[loopIndex].row * (mapHeight / 5) - markHeight, markWidth, markHeight);

            g.drawImage(abcImage2, screenWidth / 2 - mapWidth / 4 + 15 +
                            marks[loopIndex].col * (mapWidth / 4) - markWidth / 2 -
                            loopIndex * markWidth,
                    37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                            marks[loopIndex].row * (mapHeight / 5) - markHeight, 0);
            loopIndex++;
        }

        // The start marker is centred on the origin point.
        g.setClip(screenWidth / 2 - mapWidth / 4 + 15 +
                        origin.col * (mapWidth / 4) - chapWidth / 2,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                        origin.row * (mapHeight / 5) + 1 - chapHeight / 2, chapWidth, chapHeight);

        g.drawImage(chapImage, screenWidth / 2 - mapWidth / 4 + 15 +
                        origin.col * (mapWidth / 4) - chapWidth / 2,
                37 + contentHeight / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                        origin.row * (mapHeight / 5) + 1 - chapHeight / 2, 0);
        game.drawTimer(g, 2);
        drawPrompt(g, StringTable.texts[107], StringTable.texts[108], 2);
        drawChoices(g);
    }

    public final void generate() {
        // The whole route is rebuilt while it ends on its start cell, so the right mark never
        // shares a cell with the start marker.
        do {
            // Clears the first three arrow slots before a new route.
            loopIndex = 0;
            while (loopIndex < 3) {
                arrowFrames[loopIndex] = -1;
                loopIndex++;
            }
            // Route length is level plus 0 or 1, so 1 to 4 moves, within the four arrowFrames
            // slots.
            steps = Math.abs(random.nextInt()) % 2 + level;
            // Start cell at col 0-4, row 1-4, from Cell.randomize.
            origin.randomize();
            loopIndex = 0;
            // The first move leaves the origin, and each later move leaves the previous end.
            while (loopIndex < steps) {
                if (loopIndex == 0) {
                    pathStart.moveTo(origin.col, origin.row);
                } else {
                    pathStart.moveTo(cursor.col, cursor.row);
                }

                // A random direction is retried until it both moves and lands on an open cell:
                // north needs row above 1, south row below 5, west col above 0, east col below 4.
                // From (1,1) north is refused and west gives (0,1), which is open.
                do {
                    moved = false;
                    // correctIndex briefly holds the direction. It is stored as the arrow frame and
                    // later replaced by the right mark's slot.
                    correctIndex = Math.abs(random.nextInt()) % 4;
                    switch (correctIndex) {
                        case 0: // north
                            if (pathStart.row > 1) {
                                cursor.moveTo(pathStart.col, pathStart.row - 1);
                                moved = true;
                            }
                            break;
                        case 1: // west
                            if (pathStart.col != 0) {
                                cursor.moveTo(pathStart.col - 1, pathStart.row);
                                moved = true;
                            }
                            break;
                        case 2: // south
                            if (pathStart.row < 5) {
                                cursor.moveTo(pathStart.col, pathStart.row + 1);
                                moved = true;
                            }
                            break;
                        case 3: // east
                            if (pathStart.col != 4) {
                                cursor.moveTo(pathStart.col + 1, pathStart.row);
                                moved = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                while (!cursor.isOpen() || !moved);

                arrowFrames[loopIndex] = correctIndex;
                loopIndex++;
            }
            // Picks the slot that holds the true end cell.
            correctIndex = Math.abs(random.nextInt()) % 3;
            marks[correctIndex].moveTo(cursor.col, cursor.row);
            // The first decoy is redrawn until it avoids both the answer cell and the start.
            do {
                marks[(correctIndex + 1) % 3].randomize();
            }
            while (marks[(correctIndex + 1) % 3].isAt(marks[correctIndex].col, marks[correctIndex].row) ||
                    marks[(correctIndex + 1) % 3].isAt(origin.col, origin.row));

            // The second decoy must also avoid the first decoy, so all three marks differ.
            do {
                marks[(correctIndex + 2) % 3].randomize();
            }
            while (marks[(correctIndex + 2) % 3].isAt(marks[correctIndex].col, marks[correctIndex].row) ||
                    marks[(correctIndex + 2) % 3].isAt(marks[(correctIndex + 1) % 3].col,
                            marks[(correctIndex + 1) % 3].row) ||
                    marks[(correctIndex + 2) % 3].isAt(origin.col, origin.row));

        }
        while (origin.isAt(cursor.col, cursor.row));
    }
}
