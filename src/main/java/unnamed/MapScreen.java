package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Route puzzle: arrows describe moves from the start marker, and the player picks which lettered
 * mark lies where the route ends.
 */
public final class MapScreen extends BaseScreen {
    private Image mapImage;

    private Image chapImage;

    private Image arrowsImage;

    private Image abcImage2;

    private int mapWidth;

    private int mapHeight;

    private int chapWidth;

    private int chapHeight;

    private int arrowWidth;

    private int arrowHeight;

    private int abcWidth2;

    private int abcHeight2;

    private int steps;

    private boolean moved;

    private Cell origin;

    private Cell cursor;

    private Cell pathStart;

    private Cell[] marks;

    private int[] arrowFrames;

    /**
     * Runs after the base constructor, so gameKind 3 and full percents replace the base values.
     */
    public MapScreen(Game game) {
        super(game);
        marks = new Cell[] {new Cell(), new Cell(), new Cell()};
        arrowFrames = new int[] {-1, -1, -1, -1};
        game.gameTitle = Strings.text[24];
        game.gameKind = 3;
        game.percentX = 100;
        game.percentY = 100;
    }

    public final void loadImages() {
        super.loadImages();
        try {
            mapImage = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + ("1" + "1" + "-map") + ".png");
            mapHeight = mapImage.getHeight();
            mapWidth = mapImage.getWidth();
            chapImage = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + "11-" + ("ch" + "ap") + ".png");
            chapWidth = chapImage.getWidth();
            chapHeight = chapImage.getHeight();
            // The arrow strip holds 4 frames stacked vertically, one per direction: 0 north, 1
            // west, 2 south, 3 east.
            arrowsImage = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + "11-" + ("ar" + "ro" + "ws") + ".png");
            arrowWidth = arrowsImage.getWidth();
            arrowHeight = arrowsImage.getHeight() / 4;
            // The letter marks strip holds 3 frames side by side.
            abcImage2 = Image.createImage(((("/" + "ne" + "uro" + "coach") + "/d" + "at") + "a/big/") + "11-" + ("a" + "b" + "c") + ".png");
            abcHeight2 = abcImage2.getHeight();
            abcWidth2 = abcImage2.getWidth() / 3;
        } catch (Exception e) {
        }
        // Cells must exist before generate, which also needs the generator created in
        // super.loadImages.
        origin = new Cell();
        cursor = new Cell();
        pathStart = new Cell();
        generate();
        game.helpText = Strings.text[111];
        startTimer();
    }

    public final void paint(Graphics g) {
        g.setClip(17 + screenWidth / 2 - mapWidth / 4 + mapWidth / 2 - chapWidth / 2 +
                        Font.stringWidth(Strings.text[109]) / 2,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 - Font.lineHeight -
                        chapHeight / 2 - 5,
                chapWidth, chapHeight);
        g.drawImage(chapImage, 17 + screenWidth / 2 - mapWidth / 4 + mapWidth / 2 - chapWidth / 2 +
                        Font.stringWidth(Strings.text[109]) / 2,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 - Font.lineHeight -
                        chapHeight / 2 - 5, 0);

        game.font.drawCentered(g, 15 + screenWidth / 2 - mapWidth / 4 + mapWidth / 2 - chapWidth / 2,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 - Font.lineHeight - 5,
                Strings.text[109]);

        game.font.drawLeft(g, 7,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 - Font.lineHeight,
                Strings.text[110]);

        // Each arrow steps right and down by one frame size. Shifting the strip up by direction
        // times frame height selects that arrow.
        index = 0;
        while (index < steps) {
            g.setClip(7 + index * arrowWidth,
                    37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 - Font.lineHeight +
                            3 * Font.lineHeight / 2 + index * arrowHeight, arrowWidth, arrowHeight);

            g.drawImage(arrowsImage, 7 + index * arrowWidth,
                    37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 - Font.lineHeight +
                            3 * Font.lineHeight / 2 + index * arrowHeight -
                            arrowFrames[index] * arrowHeight, 0);
            index++;
        }
        g.setClip(screenWidth / 2 - mapWidth / 4 + 15,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4,
                mapWidth, mapHeight);

        g.drawImage(mapImage, screenWidth / 2 - mapWidth / 4 + 15,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4, 0);
        index = 0;
        while (index < 3) {
            // A cell maps to col times a quarter of the map width and row times a fifth of its
            // height. With a 200 by 150 map, cell (2, 3) lands at 100, 90 from the map corner.
            // Marks are drawn bottom-centred on that point.
            g.setClip(screenWidth / 2 - mapWidth / 4 + 15 +
                            marks[index].col * (mapWidth / 4) - abcWidth2 / 2,
                    37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                            marks[index].row * (mapHeight / 5) - abcHeight2, abcWidth2, abcHeight2);

            g.drawImage(abcImage2, screenWidth / 2 - mapWidth / 4 + 15 +
                            marks[index].col * (mapWidth / 4) - abcWidth2 / 2 -
                            index * abcWidth2,
                    37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                            marks[index].row * (mapHeight / 5) - abcHeight2, 0);
            index++;
        }

        // The start marker is centred on its cell point, one pixel lower.
        g.setClip(screenWidth / 2 - mapWidth / 4 + 15 +
                        origin.col * (mapWidth / 4) - chapWidth / 2,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                        origin.row * (mapHeight / 5) + 1 - chapHeight / 2, chapWidth, chapHeight);

        g.drawImage(chapImage, screenWidth / 2 - mapWidth / 4 + 15 +
                        origin.col * (mapWidth / 4) - chapWidth / 2,
                37 + bottomY / 2 + 2 * chapHeight - 3 * mapHeight / 4 +
                        origin.row * (mapHeight / 5) + 1 - chapHeight / 2, 0);
        game.drawStatus(g, 2);
        paintPrompt(g, Strings.text[107], Strings.text[108], 2);
        paintChoices(g);
    }

    public final void generate() {
        // The whole puzzle is rebuilt if the route ends on its start, so the right mark is never
        // on the start cell.
        do {
            index = 0;
            while (index < 3) {
                arrowFrames[index] = -1;
                index++;
            }
            // Route length is stage plus 0 or 1, so 1 to 4 moves, within the four arrowFrames
            // slots.
            steps = Math.abs(random.nextInt()) % 2 + stage;
            origin.randomize();
            index = 0;
            while (index < steps) {
                // The first move starts at origin. Later moves continue from the previous end held
                // in cursor.
                if (index == 0) {
                    pathStart.moveTo(origin.col, origin.row);
                } else {
                    pathStart.moveTo(cursor.col, cursor.row);
                }

                // Redraws the direction until the move stays on the grid and lands on an open
                // cell.
                do {
                    moved = false;
                    // answer briefly holds the direction. It is stored as the arrow frame and
                    // later replaced by the right mark's slot.
                    answer = Math.abs(random.nextInt()) % 4;
                    switch (answer) {
                        case 0: // north
                            // Moves keep rows within 1 to 5 and columns within 0 to 4.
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

                arrowFrames[index] = answer;
                index++;
            }
            // The right mark goes in a random slot. The other two are redrawn until each avoids
            // the end cell, the start cell and the other decoy.
            answer = Math.abs(random.nextInt()) % 3;
            marks[answer].moveTo(cursor.col, cursor.row);
            do {
                marks[(answer + 1) % 3].randomize();
            }
            while (marks[(answer + 1) % 3].isAt(marks[answer].col, marks[answer].row) ||
                    marks[(answer + 1) % 3].isAt(origin.col, origin.row));

            do {
                marks[(answer + 2) % 3].randomize();
            }
            while (marks[(answer + 2) % 3].isAt(marks[answer].col, marks[answer].row) ||
                    marks[(answer + 2) % 3].isAt(marks[(answer + 1) % 3].col,
                            marks[(answer + 1) % 3].row) ||
                    marks[(answer + 2) % 3].isAt(origin.col, origin.row));

        }
        while (origin.isAt(cursor.col, cursor.row));
    }
}
