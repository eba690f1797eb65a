package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Balance puzzle: one to three balances each hold a pair of items. generate always puts itemIds[0]
 * on the side drawn lower, and that item is the correct choice among three.
 */
public final class BalanceGame extends GameScreen {

	private Image balanceImage;
	private Image itemsImage;
	private int balanceWidth;
	private int frameHeight;
	private int itemSize;
	private int firstBalance;
	private int balanceCount;

	// id des objets
	private int[] itemIds = {0, 0, 0};
	// rotation des objets (0 = pointe a gauche, 1 = pointe a droite, 2 = equilibre)
	private int[] tilts = {0, 0, 0};
	// emplacement des objets
	private int[] choiceItems = {0, 0, 0};

	// paires d'objets
	private Cell[] itemPairs = {
		new Cell(), new Cell(), new Cell()
	};

	// constructeur du jeu
	public BalanceGame(QuizCanvas game) {
		super(game);

		game.statsTitle = StringTable.texts[18];
		game.panelColorIndex = 1;
	}

	/************************************************************************/
	/* methodes propres a cette classe										*/
	/************************************************************************/
	// affichage d'un objet
	private void drawItem(Graphics g, int item, int x, int y) {
		// indique que l'on veut uniquement le rectangle ou l'image est dessiner
		g.setClip(x, y, itemSize, itemSize);
		// Items are numbered from 1 and laid out six per row. Item n sits at column (n-1)%6, row
		// (n-1)/6, so item 8 is column 1, row 1. The sheet is shifted so that cell lands inside
		// the clip.
		g.drawImage(itemsImage, x - itemSize * ((item - 1) % 6),
				y - itemSize * (((item - 1) / 6)), 0);
	}

	// affichage d'une paire d'objets
	private void drawItemPair(Graphics g, int x, int y, int balance) {
		// Orientation 0 drops the left item by balanceWidth/8, orientation 1 drops the right item
		// by the same amount, and orientation 2 drops both by balanceWidth/16.
		if (tilts[balance] == 0) {
			// premiere orientation (pointe a gauche)
			drawItem(g, itemPairs[balance].col, x, y + balanceWidth / 8 - itemSize - 1);
			drawItem(g, itemPairs[balance].row,
					x + balanceWidth - itemSize, y - itemSize);
		} else if (tilts[balance] == 1) {
			// deuxieme orientation (pointe a droite)
			drawItem(g, itemPairs[balance].col, x, y - itemSize);
			drawItem(g, itemPairs[balance].row, x + balanceWidth - itemSize,
					y - itemSize + balanceWidth / 8 - 1);
		} else if (tilts[balance] == 2) {
			// troisieme orientation (equilibre)
			drawItem(g, itemPairs[balance].col, x, y + balanceWidth / 16 - itemSize - 1);
			drawItem(g, itemPairs[balance].row, x + balanceWidth - itemSize,
					y + balanceWidth / 16 - itemSize - 1);
		}
	}

	// redefinition de la méthode heritée de "GameScreen"
	public final void loadImages() {
		// chargement des images de la classe mere
		super.loadImages();

		// chargement de l'image d'une balance
		try {
			balanceImage = Image.createImage(game.coach.dataPath+"05-balance.png");
			balanceWidth = balanceImage.getWidth();
			// The balance image stacks three frames vertically, one per orientation, so each is a
			// third of the height.
			frameHeight = balanceImage.getHeight() / 3;

			// chargement de la feuille des objets
			itemsImage = Image.createImage(game.coach.dataPath+"items.png");
			itemSize = itemsImage.getWidth() / 6;
		} catch (Exception exception) {
		}

		// aucune reponse correcte pour l'instant
		consecutiveCorrect = 0;
		// génération d'un nouveau défi
		generate();
		// affichage des instructions
		game.promptText = StringTable.texts[89];
		// enregistrement du temps de départ
		recordStartTime();
	}

	public final void drawContent(Graphics g) {
		// The image is raised by frameHeight times the orientation so that frame falls inside the
		// clip. Two balances sit side by side; three put two above and one below. Both start from
		// firstBalance, so the balances' screen positions change between rounds.
		if (balanceCount == 1) {
			// affichage d'une seule balance
			// parametrage de la zone a afficher
			g.setClip(screenWidth / 2 - balanceWidth / 2,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 + 5,
					balanceWidth, frameHeight);

			// affichage de la balance (3 frames, chaque frame fait frameHeight pixels de hauteur)
			g.drawImage(balanceImage, screenWidth / 2 - balanceWidth / 2,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 -
					frameHeight * tilts[firstBalance] + 5,
					0);

			// affichage du contenu de la balance
			drawItemPair(g, screenWidth / 2 - balanceWidth / 2,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 + 5, firstBalance);
		} else if (balanceCount == 2) {
			// affichage de 2 balances
			// parametrage de la zone a afficher
			g.setClip(screenWidth / 2 - balanceWidth / 2 - screenWidth / 4,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 +
					5, balanceWidth, frameHeight);

			// affichage de la balance
			g.drawImage(balanceImage, screenWidth / 2 - balanceWidth / 2 - screenWidth / 4,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 -
					frameHeight * tilts[firstBalance] + 5,
					0);

			// affichage du contenu
			drawItemPair(g, screenWidth / 2 - balanceWidth / 2 - screenWidth / 4,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 +
					5, firstBalance);

			// parametrage de la zone a afficher
			g.setClip(screenWidth / 2 - balanceWidth / 2 + screenWidth / 4,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 +
					5, balanceWidth, frameHeight);

			// affichage de la balance
			g.drawImage(balanceImage, screenWidth / 2 - balanceWidth / 2 +
					screenWidth / 4, game.MARGIN_WIDTH + contentHeight / 2 + margin -
					frameHeight / 2 - frameHeight *
					tilts[(firstBalance + 1) % 2] + 5,
					0);

			// affichage du contenu
			drawItemPair(g, screenWidth / 2 - balanceWidth / 2 + screenWidth / 4,
					game.MARGIN_WIDTH + contentHeight / 2 + margin - frameHeight / 2 + 5,
					(firstBalance + 1) % 2);
		} else if (balanceCount == 3) {
			// affichage de 3 balances
			// parametrage de la zone a afficher
			g.setClip(screenWidth / 2 - balanceWidth / 2 - screenWidth / 4,
					contentHeight / 2 + margin - frameHeight / 2 + 5,
					balanceWidth, frameHeight);
			// affichage de la balance
			g.drawImage(balanceImage, screenWidth / 2 - balanceWidth / 2 - screenWidth / 4,
					contentHeight / 2 + margin - frameHeight / 2 -
					frameHeight * tilts[firstBalance] + 5,
					0);
			// affichage du contenu
			drawItemPair(g, screenWidth / 2 - balanceWidth / 2 - screenWidth / 4,
					contentHeight / 2 + margin - frameHeight / 2 + 5, firstBalance);

			// parametrage de la zone a afficher
			g.setClip(screenWidth / 2 - balanceWidth / 2 + screenWidth / 4,
					contentHeight / 2 + margin - frameHeight / 2 +
					5, balanceWidth, frameHeight);
			// affichage de la balance
			g.drawImage(balanceImage, screenWidth / 2 - balanceWidth / 2 + screenWidth / 4,
					contentHeight / 2 + margin - frameHeight / 2 -
					frameHeight * tilts[(firstBalance + 1) % 3] + 5,
					0);
			// affichage du contenu
			drawItemPair(g, screenWidth / 2 - balanceWidth / 2 + screenWidth / 4,
					contentHeight / 2 + margin - frameHeight / 2 + 5, (firstBalance + 1) % 3);

			// parametrage de la zone a afficher
			g.setClip(screenWidth / 2 - balanceWidth / 2, contentHeight / 2 + margin +
					frameHeight / 2 + 25, balanceWidth, frameHeight);
			// affichage de la balance
			g.drawImage(balanceImage, screenWidth / 2 - balanceWidth / 2,
					contentHeight / 2 + margin + frameHeight / 2 -
					frameHeight * tilts[(firstBalance + 2) % 3] + 25,
					0);
			// affichage du contenu
			drawItemPair(g, screenWidth / 2 - balanceWidth / 2,
					contentHeight / 2 + margin + frameHeight / 2 + 25, (firstBalance + 2) % 3);

		}

		// affichage du chronometre (si besoin)
		game.drawTimer(g, -1);
		// affichage de l'instruction
		drawPrompt(g, StringTable.texts[87],
				StringTable.texts[88], 2);
		drawChoices(g);
	}

	/**
	 * Draws choice loopIndex. Choice 1 is centred, and choices 0 and 2 sit 18 + width/10 pixels to
	 * either side.
	 */
	public final void drawExtra(Graphics g) {

		// affichage d'une réponse proposée
		g.setClip(game.charWidth / 2 + screenWidth / 2 - (3 - 2 * loopIndex) * 18 / 2 -
				(1 - loopIndex) * (screenWidth / 10) + 9 - itemSize / 2,
				screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 -
				itemSize - 1 - game.borderHeight, itemSize, itemSize);
		g.drawImage(itemsImage, game.charWidth / 2 + screenWidth / 2 -
				(3 - 2 * loopIndex) * 18 / 2 - (1 - loopIndex) * (screenWidth / 10) +
				9 - itemSize / 2 -
				itemSize * ((choiceItems[loopIndex] - 1) % 6), screenHeight -
				game.charHeight / 2 + 1 * game.charHeight / 8 - itemSize -
				itemSize * ((choiceItems[loopIndex] - 1) / 6) - game.borderHeight - 1,
				0);
	}

	public final void generate() {
		firstBalance = 0;
		// une seule balance par defaut
		balanceCount = 1;

		// premiere serie de valeurs
		itemIds[0] = Math.abs(random.nextInt()) % 28 + 1;
		// Ids stay in 1..28 and advance by two with wrap-around, so the three are distinct: 5
		// gives 7 and 9, and 27 gives 1 and 3.
		itemIds[1] = (itemIds[0] + 1) % 28 + 1;
		itemIds[2] = (itemIds[1] + 1) % 28 + 1;

		// Orientation 0 puts itemIds[0] on the left and orientation 1 on the right; with the
		// drawing offsets it is on the lower side either way.
		tilts[0] = (Math.abs(random.nextInt()) % 2);
		if (tilts[0] == 0) {
			itemPairs[0].moveTo(itemIds[0], itemIds[1]);
		} else {
			itemPairs[0].moveTo(itemIds[1], itemIds[0]);
		}

		// affichage d'autres balances en plus
		if (level > 1) {
			if (Math.abs(random.nextInt()) % 2 == 0) {
				balanceCount = 2;
				// place de la balance considérée
				firstBalance = Math.abs(random.nextInt()) % 2;

				// l'autre balance (aleatoire)
				tilts[1] = Math.abs(random.nextInt()) % 3;

				// A tilted second balance again shows itemIds[0] lower. Orientation 2 shows
				// itemIds[1] and itemIds[2] level instead.
				if (tilts[1] == 0) {
					itemPairs[1].moveTo(itemIds[0], itemIds[2]);
				} else if (tilts[1] == 1) {
					itemPairs[1].moveTo(itemIds[2], itemIds[0]);
				} else {
					itemPairs[1].moveTo(itemIds[1], itemIds[2]);
				}
			} else {
				balanceCount = 3;
				// place de la balance considérée
				firstBalance = Math.abs(random.nextInt()) % 3;
				// les 2 autres balances (aleatoires)
				tilts[1] = Math.abs(random.nextInt()) % 2;

				if (tilts[1] == 0) {
					itemPairs[1].moveTo(itemIds[0], itemIds[2]);
				} else {
					itemPairs[1].moveTo(itemIds[2], itemIds[0]);
				}

				tilts[2] = Math.abs(random.nextInt()) % 3;

				// The third balance compares itemIds[1] and itemIds[2], with itemIds[1] on the
				// lower side whenever it tilts.
				if (tilts[2] == 0 || tilts[2] == 2) {
					itemPairs[2].moveTo(itemIds[1], itemIds[2]);
				} else {
					itemPairs[2].moveTo(itemIds[2], itemIds[1]);
				}
			}
		}

		// The correct item goes to a random choice position and the other two follow in rotation;
		// correctIndex 2 gives the order itemIds[1], itemIds[2], itemIds[0].
		correctIndex = Math.abs(random.nextInt()) % 3;

		choiceItems[correctIndex] = itemIds[0];
		choiceItems[(correctIndex + 1) % 3] = itemIds[1];
		choiceItems[(correctIndex + 2) % 3] = itemIds[2];
	}
}
// end of the file BalanceGame.java
