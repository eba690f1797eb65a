/*
 * Poses a sequence puzzle: five coloured shapes follow a pattern, the sixth cell is hidden, and
 * the player picks the missing one from three choices. Each Cell holds a shape index in col (0-19,
 * eight to a sheet row) and a colour in row (0-5). generate builds the sequence and the choices.
 * paint draws the six cells, with drawItem filling each background colour under its shape icon,
 * and paintOverlay draws the choice at the base-class index current. loadImages must run first,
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
        private Cell[] shape = {new Cell(),new Cell(),new Cell(),new Cell(),new Cell(),new Cell()};

        /**
         * Array of shapes used to generate the choices
         */
        private Cell[] choice = {new Cell(),new Cell(),new Cell()};
        
        //rendering stuff
        private Image icon;
        /**
         * Side of one shape square, an eighth of the sheet's width.
         */
        private int itemSize;
        
        /**
         * Set to true if the sequence keeps the same shape and cycles the colours
         */
        private boolean drawMode2 = false;
        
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
                        icon = Image.createImage(super.game.coach.dataPath + "06-shapes.png");
                        //eight shapes per line
                        itemSize = icon.getWidth() / 8;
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
        
        // fills the cell background with the colour of cells[current]
        private void drawItem(Graphics g, int x, int y, Cell[] cells) {
        		// The colour comes from cells[current], so callers must set current first. paint
        		// loops current over the sequence, and paintOverlay uses the selected choice. A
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
	        	        g.drawImage(icon,      //source image
		                            screenWidth/2 - (3 - index)*itemSize - (5 - 2*index) - 4*itemSize,  //x pos in clip
		                            37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2 - 2*itemSize,  //y pos in clip
		                            0);
		        } else {
	        		drawItem(g, screenWidth/2 - (3 - index)*itemSize - (5 - 2*index), 37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2, shape);
	        	        // The shape index selects the sheet cell, so col 13 is column 5, row 1.
	        	        g.drawImage(icon,      //source image
		                            screenWidth/2 - (3 - index)*itemSize - (5 - 2*index) - itemSize*(shape[index].col % 8),  //x pos in clip
		                            37 + (bottomY - super.game.charHeight/2 - 4*super.game.charHeight/8 - 11)/2 - itemSize/2 - itemSize*(shape[index].col / 8),  //y pos in clip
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
		// Uses the same clip, colour and shift drawing as the sequence, for the choice at index
		// current.
		g.setClip(originX+offset+panelWidth/4-choicesWidth/2-itemSize/4,
                          bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - 1 - super.game.borderHeight,
                          itemSize,
                          itemSize);
		drawItem(g, originX+offset+panelWidth/4-choicesWidth/2-itemSize/4, bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - 1 - super.game.borderHeight, choice);
		g.drawImage(icon,      //source image
                            originX+offset+panelWidth/4-choicesWidth/2 - itemSize*(choice[index].col%8) - itemSize/4,  //x pos in clip
                            bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - itemSize*(choice[index].col/8) - 1 - super.game.borderHeight,  //y pos in clip
                            0);
        }

        
        // handles generation of cognitive task initial parameters
		public	final void	generate	()
        {
			// The first shape index is drawn from 0..19 and drawn again while it is 2 or 3 modulo
			// 4, so 6 is rejected and 4 or 5 is accepted. Its colour is drawn from 0..5.
			do {
	        	shape[0].moveTo(Math.abs(super.random.nextInt())%20,Math.abs(super.random.nextInt())%6);
			} while ((shape[0].col+5)%4 == 0 || (shape[0].col+10)%4 == 0);
			
			switch (Math.abs(super.random.nextInt())%3) {
			// Mode 0 keeps the shape and steps the colour: r, r+1 and r+2 (mod 6), then the same
			// three again. The hidden sixth cell therefore has the third cell's colour. The loop
			// leaves current at 3.
			case 0:
				drawMode2=true;
				for (int i = 1; i < 3; i++) {
					shape[i].moveTo(shape[0].col, (shape[i-1].row + 1) % 6);
				}
				for (index = 0; index + 3 < 6; index++) {
					shape[index + 3].moveTo(shape[0].col, shape[index].row);
				}
				break;
			// Mode 1 steps the shape index by 1 and the default mode steps it by 2, wrapping at
			// 20, with a single colour. Starting at 4, mode 1 gives 4 to 9 and the default mode
			// gives 4, 6, 8, 10, 12, 14.
			case 1:
				drawMode2=false;
				for (int i = 1; i < 6; i++) {
					shape[i].moveTo((shape[i-1].col + 1) % 20, shape[0].row);
				}
				break;
			default:
				drawMode2=false;
				for (int i = 1; i < 6; i++) {
					shape[i].moveTo((shape[i-1].col + 2) % 20, shape[0].row);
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
                        choice[answer].moveTo(shape[5].col, shape[5].row);
                        if (drawMode2) {
                                choice[(answer + 1)%3].moveTo(shape[0].col, shape[4].row);
                                choice[(answer + 2)%3].moveTo(shape[0].col, shape[3].row);
                        } else {
                                choice[(answer + 1)%3].moveTo((shape[5].col+4)%20, shape[0].row);
                                choice[(answer + 2)%3].moveTo((shape[5].col+8)%20, shape[0].row);
                        }
		}
}
