package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Item sequence: a row of items is shown until key 5, then the same row comes back with one item
 * hidden, and the player picks the hidden item among three.
 */
public final class ItemSequenceScreen extends GameScreen {

	private Image itemsImage;
	private int itemSize;

	/**
	 * The row: itemCount item ids from 1 to 28, all different. hiddenSlot is the place covered
	 * while answering.
	 */
	public int[] items = {0, 0, 0, 0, 0, 0};
	public int itemCount;
	public int hiddenSlot;
	/**
	 * The candidate in each answer slot: the hidden item at correctIndex, and in the other two
	 * slots items that are not in the row.
	 */
	public int[] choices = {0, 0, 0};

	public ItemSequenceScreen(QuizCanvas game) {
		super(game);

		game.statsTitle = StringTable.texts[22];
		game.timeLimitSec = 100;
		game.timeLimitDefaultSec = 100;
	}

	// Item n is column (n-1)%6, row (n-1)/6 of the sheet, drawn as BalanceGame draws it.
	private void drawItem(Graphics g, int item, int x, int y) {
		g.setClip(x, y, itemSize, itemSize);
		g.drawImage(itemsImage, x - itemSize * ((item - 1) % 6),
				y - itemSize * (((item - 1) / 6)), 0);
	}

	// true when value is among the first count items of the row
	private boolean isInRow(int value, int count) {
		for (int i = 0; i < count; ++i) {
			if (items[i] == value)
				return true;
		}
		return false;
	}

	public final void loadImages() {
		super.loadImages();

		try {
			itemsImage = Image.createImage(game.coach.dataPath + "items.png");
			itemSize = itemsImage.getWidth() / 6;
		} catch (Exception exception) {
		}

		consecutiveCorrect = 0;
		// generate starts the round paused, so the row is shown to be memorised first.
		generate();
		game.promptText = StringTable.texts[83];
		recordStartTime();
	}

	/**
	 * Items are itemSize + 2 pixels apart and the row is centred, in the middle of the content
	 * area. While answering, the hidden place is a grey cell with a question mark.
	 */
	public final void drawContent(Graphics g) {
		for (loopIndex = 0; loopIndex < itemCount; ++loopIndex) {
			if (!paused && loopIndex == hiddenSlot) {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.setColor(0x9a, 0x9a, 0x9a);
				g.fillRect(screenWidth / 2 - itemCount * (itemSize + 2) / 2 + loopIndex * (itemSize + 2),
						game.MARGIN_WIDTH + contentHeight / 2 - itemSize / 2, itemSize, itemSize);
				game.digitFont.drawCentered(g,
						screenWidth / 2 - itemCount * (itemSize + 2) / 2 + loopIndex * (itemSize + 2) + itemSize / 2,
						game.MARGIN_WIDTH + contentHeight / 2, "?", true);
			} else {
				drawItem(g, items[loopIndex],
						screenWidth / 2 - itemCount * (itemSize + 2) / 2 + loopIndex * (itemSize + 2),
						game.MARGIN_WIDTH + contentHeight / 2 - itemSize / 2);
			}
		}

		if (paused) {
			game.drawTimer(g, 1);
			drawPrompt(g, StringTable.texts[81], "", 1);
			drawPrompt(g, StringTable.texts[36], StringTable.texts[187], 0);
		} else {
			game.drawTimer(g, -1);
			drawPrompt(g, StringTable.texts[82], "", 1);
			drawChoices(g);
		}
	}

	// Draws candidate loopIndex above its slot label, placed as ShapesGame places its shapes.
	public final void drawExtra(Graphics g) {
		drawItem(g, choices[loopIndex], drawOffset + originX + boxWidth / 4 -
				choicesWidth / 2 - itemSize / 4, screenHeight -
				game.charHeight / 2 + game.charHeight / 8 -
				itemSize - 1 - game.borderHeight);
	}

	public final void generate() {
		// Four items at level 1 and one more per level, so six at level 3.
		itemCount = 3 + level;
		for (int i = 0; i < itemCount; ++i) {
			// Ids 1 to 28 as in BalanceGame; an id already in the row is drawn again.
			do {
				items[i] = Math.abs(random.nextInt()) % 28 + 1;
			} while (isInRow(items[i], i));
		}
		hiddenSlot = Math.abs(random.nextInt()) % itemCount;

		correctIndex = Math.abs(random.nextInt()) % 3;
		choices[correctIndex] = items[hiddenSlot];
		// The decoys are not in the row, so the items left in view cannot rule them out.
		do {
			choices[(correctIndex + 1) % 3] = Math.abs(random.nextInt()) % 28 + 1;
		} while (isInRow(choices[(correctIndex + 1) % 3], itemCount));
		do {
			choices[(correctIndex + 2) % 3] = Math.abs(random.nextInt()) % 28 + 1;
		} while (isInRow(choices[(correctIndex + 2) % 3], itemCount) ||
				choices[(correctIndex + 2) % 3] == choices[(correctIndex + 1) % 3]);

		// Each round starts with the row on show; key 5 (GameScreen.handleKey) hides one item.
		paused = true;
	}
}
