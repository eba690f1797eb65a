package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sequence puzzle: five coloured shapes follow a rule, and the player picks the sixth from three
 * choices.
 */
public final class ShapesGame extends GameScreen
{

	private Image shapesImage;
	private int cellSize;
	private boolean sameShape;

	// tableau contenant les premieres lignes de formes
	private Cell[] rowTiles = {
		new Cell(), new Cell(), new Cell(), new Cell(), new Cell(), new Cell()
	};

	// tableau contenant l'enigme
	private Cell[] answerTiles = {
		new Cell(), new Cell(), new Cell()
	};

	// constructeur du jeu
	public ShapesGame(QuizCanvas game) {
		super(game);

		game.statsTitle = StringTable.texts[19];
		game.panelColorIndex = 1;
	}

	/************************************************************************/
	/* methodes de la classe mere "GameScreen"								*/
	/************************************************************************/
	public final void loadImages() {
		// chargement des images de la classe mere
		super.loadImages();

		// chargement de l'image des formes
		try {
			shapesImage = Image.createImage(game.coach.dataPath+"06-shapes.png");
			// la feuille contient 8 formes par ligne
			cellSize = shapesImage.getWidth() / 8;
		} catch (Exception exception) {
		}

		// aucune reponse correcte pour l'instant
		consecutiveCorrect = 0;
		// génération d'un nouveau défi
		generate();
		// affichage des instructions
		game.promptText = StringTable.texts[92];
		// enregistrement du temps de départ
		recordStartTime();
	}

	/**
	 * Cell i starts at width/2 - (3 - i)*cellSize - (5 - 2*i), so cells are cellSize + 2 pixels
	 * apart. Shape id n sits at sheet column n%8, row n/8.
	 */
	public final void drawContent(Graphics g) {
		// affichage des 6 formes (image)
		for (loopIndex = 0; loopIndex < 6; ++loopIndex) {
			// parametrage de la zone a afficher
			g.setClip(screenWidth / 2 - (3 - loopIndex) * cellSize -
					(5 - 2 * loopIndex), game.MARGIN_WIDTH + (screenHeight -
					game.charHeight / 2 - 4 * game.charHeight / 8 - 7) / 2 - cellSize / 2,
					cellSize, cellSize);

			// cas : derniere forme attendue
			if (loopIndex == 5) {
				// The hidden sixth cell gets a grey fill and the sheet cell at column 4, row 2.
				g.setColor(0x9a, 0x9a, 0x9a);
				g.fillRect(screenWidth / 2 - (3 - loopIndex) * cellSize -
						(5 - 2 * loopIndex), game.MARGIN_WIDTH + (screenHeight -
						game.charHeight / 2 - 4 * game.charHeight / 8 - 7) / 2 - cellSize / 2,
						cellSize, cellSize);

				g.drawImage(shapesImage, screenWidth / 2 - (3 - loopIndex) *
						cellSize - (5 - 2 * loopIndex) - 4 * cellSize,
						game.MARGIN_WIDTH + (screenHeight - game.charHeight / 2 - 4 * game.charHeight / 8 - 7) / 2 - cellSize / 2 -
						2 * cellSize, 0);
			} else {
				// sinon affichage de la toile de fond appropriée
				drawShape(g, screenWidth / 2 - (3 - loopIndex) * cellSize -
						(5 - 2 * loopIndex), game.MARGIN_WIDTH + (screenHeight - game.charHeight / 2 -
						4 * game.charHeight / 8 - 7) / 2 - cellSize / 2, rowTiles);

				// affichage de la silhouette
				g.drawImage(shapesImage, screenWidth / 2 - (3 - loopIndex) *
						cellSize - (5 - 2 * loopIndex) - cellSize *
						((rowTiles[loopIndex].col) % 8), game.MARGIN_WIDTH + (screenHeight -
						game.charHeight / 2 - 4 * game.charHeight / 8 - 7) / 2 - cellSize / 2 -
						cellSize * ((rowTiles[loopIndex].col) / 8),
						0);
			}
		}

		// affichage du chronometre (si besoin)
		game.drawTimer(g, -1);
		// affichage de l'instruction
		drawPrompt(g, StringTable.texts[90],
			StringTable.texts[91], 2);
		drawChoices(g);
	}

	public final void drawExtra(Graphics g) {

		// affichage d'une réponse proposée
		g.setClip(drawOffset + originX + boxWidth / 4 -
				choicesWidth / 2 - cellSize / 4, screenHeight -
				game.charHeight / 2 + 1 * game.charHeight / 8 -
				cellSize - 1 - game.borderHeight, cellSize, cellSize);
		// drawShape and the sheet offset both index by loopIndex, the choice being drawn.
		drawShape(g, drawOffset + originX + boxWidth / 4 -
				choicesWidth / 2 - cellSize / 4, screenHeight -
				game.charHeight / 2 + 1 * game.charHeight / 8 -
				cellSize - 1 - game.borderHeight, answerTiles);
		g.drawImage(shapesImage, drawOffset + originX + boxWidth / 4 -
				choicesWidth / 2 - cellSize * ((answerTiles[loopIndex].col) % 8) -
				cellSize / 4, screenHeight - game.charHeight / 2 +
				1 * game.charHeight / 8 - cellSize -
				cellSize * ((answerTiles[loopIndex].col) / 8) -
				1 - game.borderHeight, 0);
	}

	public final void generate() {
		do {
			// Shape is 0..19 and colour 0..5. The loop rejects shapes with id%4 of 2 or 3, so the
			// first shape is one of 0, 1, 4, 5, 8, 9, 12, 13, 16, 17.
			rowTiles[0].moveTo(Math.abs(random.nextInt()) % 20, Math.abs(random.nextInt()) % 6);
		// on évite certaines formes
		} while (
			(((rowTiles[0].col + 5) % 4) == 0) ||
			(((rowTiles[0].col + 10) % 4) == 0));

		// création de la ligne complétée (type choisi au hasard)
		switch (Math.abs(random.nextInt()) % 3) {
			// Same shape with colours c, c+1, c+2, then repeated. The answer has colour c+2, and
			// the wrong choices take the colours of cells 4 and 3, all distinct modulo 6.
			case 0: {
				sameShape = true;

				// ajout des 3 premieres cases horizontales
				for (int i = 1; i < 3; ++i) {
					rowTiles[i].moveTo(rowTiles[0].col, ((rowTiles[i - 1].row + 1) % 6));
				}

				// ajout des 3 cases suivantes (répétition des 3 premieres)
				for (loopIndex = 0; loopIndex + 3 < 6; ++loopIndex) {
					rowTiles[loopIndex + 3].moveTo(rowTiles[0].col, rowTiles[loopIndex].row);
				}
			}
			break;
			case 1: {
				sameShape = false;
				// on ajoute les cases consécutives horizontales
				for (int i = 1; i < 6; ++i) {
					// The shape steps by one and wraps at 20, with the colour fixed; 4 gives 4 to
					// 9. Only the first shape passes the rejection loop.
					rowTiles[i].moveTo(((rowTiles[i - 1].col + 1) % 20), rowTiles[0].row);
				}
			}
			break;
			default: {
				sameShape = false;
				// on ajoute les cases consécutives horizontales
				for (int i = 1; i < 6; ++i) {
					// The shape steps by two: 16 gives 16, 18, 0, 2, 4, 6.
					rowTiles[i].moveTo(((rowTiles[i - 1].col + 2) % 20), rowTiles[0].row);
				}
			}
			break;
		}

		// sélection de la bonne réponse
		correctIndex = Math.abs(random.nextInt()) % 3;

		answerTiles[correctIndex].moveTo(rowTiles[5].col, rowTiles[5].row);

		if (sameShape) {
			// réponses erronées
			answerTiles[(correctIndex + 1) % 3].moveTo(rowTiles[0].col, rowTiles[4].row);
			answerTiles[(correctIndex + 2) % 3].moveTo(rowTiles[0].col, rowTiles[3].row);
		} else {
			// réponses erronées
			answerTiles[(correctIndex + 1) % 3].moveTo((rowTiles[5].col + 4) % 20, rowTiles[0].row);
			answerTiles[(correctIndex + 2) % 3].moveTo((rowTiles[5].col + 8) % 20, rowTiles[0].row);
		}
	}

	// affiche une forme dans une case de la grille
	private void drawShape(Graphics g, int x, int y, Cell[] cells) {
		// application de la couleur
		switch (cells[loopIndex].row)
			{
			// The row index is the loopIndex field, not a parameter, so callers set loopIndex
			// first.
			case 0: g.setColor(0xf3, 0x00, 0x00); // rouge
				break;
			case 1: g.setColor(0x00, 0xf3, 0x00); // vert clair
				break;
			case 2: g.setColor(0x00, 0x00, 0xf3); // bleu
				break;
			case 3: g.setColor(0xf3, 0x8d, 0x00); // orange
				break;
			case 4: g.setColor(0xf3, 0x00, 0xf3); // rose
				break;
			case 5: g.setColor(0x00, 0xf3, 0xf3); // vert bleu
				break;
		}
		// One pixel smaller than the cell, leaving a gap between neighbours.
		g.fillRect(x, y, cellSize - 1, cellSize - 1);
	}
}
// end of the file ShapesGame.java
