/*
 * Poses a sequence puzzle: five coloured shapes follow a pattern, the sixth cell is hidden, and
 * the player picks the missing one from three choices. Each Cell holds a shape index in col (0-19,
 * eight to a sheet row) and a colour in row (0-5). generate builds the sequence and the choices.
 * paint draws the six cells, with fillCell filling each background colour under its shape icon,
 * and paintOverlay draws the choice numbered by the base-class index. loadImages must run first,
 * because it loads the sheet and creates the first question.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShapesTest	extends	BaseScreen
{
        /**
         * Array of shapes on the top of the screen
         */
        private Cell[] shapes = {new Cell(),new Cell(),new Cell(),new Cell(),new Cell(),new Cell()};

        /**
         * Array of shapes used to generate the choices
         */
        private Cell[] choices = {new Cell(),new Cell(),new Cell()};
        
        //rendering stuff
        private Image shapesImage;
        /**
         * Side of one shape square, an eighth of the sheet's width.
         */
        private int itemSize;
        
        /**
         * Set to true if the sequence keeps the same shape and cycles the colours
         */
        private boolean sameShape = false;
        
        public	ShapesTest	(QuizCanvas game)
        {
                super(game);

                // Sets the title and answer layout on the shared Game.
                game.statsTitle = StringTable.texts[19];
                game.panelColorIndex = 1;
        }
        
        public	final void loadImages	()
        {
        	super.loadImages();
                try
                {
                        shapesImage = Image.createImage(super.game.coach.dataPath + "06-shapes.png");
                        //eight shapes per line
                        itemSize = shapesImage.getWidth() / 8;
                }
                catch (Exception e)
                {
                }

                //init the question number
                super.streak = 0;
                // The first question is created only after the sheet has been sized.
                generate();
                super.game.promptText = StringTable.texts[92];

                //launches a timer to mesure reflexes
        	startTimer();
        }
        
        // fills the cell background with the colour of cells[index]
        private void fillCell(Graphics g, int x, int y, Cell[] cells) {
        		// The colour comes from cells[index], so callers must set index first. paint
        		// loops index over the sequence, and paintChoices loops it over the choices. A
        		// row outside 0..5 keeps the previous colour.
        		switch (cells[index].row) {
        			case 0: g.setColor(243,0,0);break;
        			case 1: g.setColor(0,243,0);break;
        			case 2: g.setColor(0,0,243);break;
        			case 3: g.setColor(243,141,0);break;
        			case 4: g.setColor(243,0,243);break;
        			case 5: g.setColor(0,243,243);break;
        		}
        		        	
        		// The fill is one pixel smaller than the cell, which leaves a one-pixel border.
        		g.fillRect(x, y, itemSize-1, itemSize-1);
    	}
        
        // renders question
	public	final void	paint	(Graphics g)
        {
                // draw shapes
                for (index = 0; index < 6; index++)
                {
	        	// Cells are spaced itemSize+2 apart around the centre. Index 0 starts at
	        	// centre-3*itemSize-5 and index 5 ends at centre+3*itemSize+5, so the row is
	        	// symmetric.
	        	g.setClip(screenWidth/2 - (3 - index)*itemSize - (5 - 2*index), 37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2, itemSize, itemSize);
                        // The last cell is the hidden one. It is drawn as a grey square showing
                        // the fixed sheet cell at column 4, row 2, which is index 20, just past
                        // the shape indices 0-19.
                        if (index == 5) {
                                g.setColor(154,154,154);
                        	g.fillRect(screenWidth/2 - (3 - index)*itemSize - (5 - 2*index), 37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2, itemSize, itemSize);
	        	        g.drawImage(shapesImage,      //source image
		                            screenWidth/2 - (3 - index)*itemSize - (5 - 2*index) - 4*itemSize,  //x pos in clip
		                            37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2 - 2*itemSize,  //y pos in clip
		                            0);
		        } else {
	        		fillCell(g, screenWidth/2 - (3 - index)*itemSize - (5 - 2*index), 37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2, shapes);
	        	        // The shape index selects the sheet cell, so col 13 is column 5, row 1.
	        	        g.drawImage(shapesImage,      //source image
		                            screenWidth/2 - (3 - index)*itemSize - (5 - 2*index) - itemSize*(shapes[index].col % 8),  //x pos in clip
		                            37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2 - itemSize*(shapes[index].col / 8),  //y pos in clip
		                            0);
                        }
                }

                // draw prompt
                super.game.drawTimer(g,2);
                paintPrompt(g,StringTable.texts[90],StringTable.texts[91], 2);

                // draw answers ("buttons")
		paintChoices(g);
	}

        //render answer
	public	final void	paintOverlay	(Graphics g)
        {
		// Uses the same clip, colour and shift drawing as the sequence, for choice number
		// index.
		g.setClip(originX+offset+panelWidth/4-choicesWidth/2-itemSize/4,
                          bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - 1 - super.game.borderHeight,
                          itemSize,
                          itemSize);
		fillCell(g, originX+offset+panelWidth/4-choicesWidth/2-itemSize/4, bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - 1 - super.game.borderHeight, choices);
		g.drawImage(shapesImage,      //source image
                            originX+offset+panelWidth/4-choicesWidth/2 - itemSize*(choices[index].col%8) - itemSize/4,  //x pos in clip
                            bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - itemSize*(choices[index].col/8) - 1 - super.game.borderHeight,  //y pos in clip
                            0);
        }

        
        // handles generation of cognitive task initial parameters
		public	final void	generate	()
        {
			// The first shape index is drawn from 0..19 and drawn again while it is 2 or 3 modulo
			// 4, so 6 is rejected and 4 or 5 is accepted. Its colour is drawn from 0..5.
			do {
	        	shapes[0].moveTo(Math.abs(super.random.nextInt())%20,Math.abs(super.random.nextInt())%6);
			} while ((shapes[0].col+5)%4 == 0 || (shapes[0].col+10)%4 == 0);
			
			switch (Math.abs(super.random.nextInt())%3) {
			// Mode 0 keeps the shape and steps the colour: r, r+1 and r+2 (mod 6), then the same
			// three again. The hidden sixth cell therefore has the third cell's colour. The loop
			// leaves index at 3.
			case 0:
				sameShape=true;
				for (int i = 1; i < 3; i++) {
					shapes[i].moveTo(shapes[0].col, (shapes[i-1].row + 1) % 6);
				}
				for (index = 0; index + 3 < 6; index++) {
					shapes[index + 3].moveTo(shapes[0].col, shapes[index].row);
				}
				break;
			// Mode 1 steps the shape index by 1 and the default mode steps it by 2, wrapping at
			// 20, with a single colour. Starting at 4, mode 1 gives 4 to 9 and the default mode
			// gives 4, 6, 8, 10, 12, 14.
			case 1:
				sameShape=false;
				for (int i = 1; i < 6; i++) {
					shapes[i].moveTo((shapes[i-1].col + 1) % 20, shapes[0].row);
				}
				break;
			default:
				sameShape=false;
				for (int i = 1; i < 6; i++) {
					shapes[i].moveTo((shapes[i-1].col + 2) % 20, shapes[0].row);
				}
				break;
			}

			// compute the good answer
			answer = Math.abs(super.random.nextInt())%3;
			
                        // The correct choice copies the sixth cell. In colour mode the two wrong
                        // choices use the same shape with the fourth and fifth cells' colours,
                        // which differ from the sixth. Otherwise they keep the colour and move the
                        // shape index 4 and 8 past the sixth, so a sixth index of 9 gives 13 and
                        // 17.
                        choices[answer].moveTo(shapes[5].col, shapes[5].row);
                        if (sameShape) {
                                choices[(answer + 1)%3].moveTo(shapes[0].col, shapes[4].row);
                                choices[(answer + 2)%3].moveTo(shapes[0].col, shapes[3].row);
                        } else {
                                choices[(answer + 1)%3].moveTo((shapes[5].col+4)%20, shapes[0].row);
                                choices[(answer + 2)%3].moveTo((shapes[5].col+8)%20, shapes[0].row);
                        }
		}
}
