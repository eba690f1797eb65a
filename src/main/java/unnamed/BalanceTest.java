/*
 * Poses a balance puzzle: three distinct items are shown on one, two or three scales, and the
 * player picks from three choices the item the scales show to be heaviest. generate fills itemIds,
 * itemPairs, tilts, layout, firstPlate, choiceItems and answer. paint draws the scales from those values,
 * and paintOverlay draws the item for choice number index. loadImages must run before any
 * painting, because it loads both image sheets, sizes the frames and creates the first question.
 * stage, random, answer, index and the layout values come from BaseScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BalanceTest	extends	BaseScreen
{
        //layout = 1, 2 items; layout = 2, 3 weights, 2 scales; layout = 3, 3 weights, 3 scales
        private int layout;
        //plate drawn first
        private int firstPlate;
        // item indexes in [1;28] of the three weights
        private int[] itemIds;
        // frame of each scale: 0 and 1 tilted, 2 balanced
        private int tilts[];
        // item index of each of the three choices
        private int[] choiceItems = { 0, 0, 0 };
        /**
         * One Cell per scale. col is drawn on the left pan and row on the right pan.
         */
        private Cell[] itemPairs = {new Cell(),new Cell(),new Cell()};
        
        //rendering stuff
        private Image balanceImage;
        /**
         * Item sheet with six icons per row, indexed from 1.
         */
        private Image itemsImage;
        private int balanceWidth;
        private int frameHeight;
        /**
         * Side of one icon square, a sixth of the item sheet's width.
         */
        private int itemSize;
        
        public	BalanceTest	(QuizCanvas game)
        {
                super(game);

                // Sets the title and answer layout on the shared Game before the first paint.
                game.statsTitle = StringTable.texts[18];
                game.panelColorIndex = 1;
                
                // Three entries each, which covers the largest layout.
                itemIds = new int[] { 0, 0, 0 };
                tilts = new int[] { 0, 0, 0 };
        }
        
        public	final void loadImages	()
        {
        	super.loadImages();
                try
                {
                        // 05-balance.png stacks three scale frames vertically, so one frame is a
                        // third of the image height. The frame shown for a scale is its tilts value.
                        balanceImage = Image.createImage(super.game.coach.dataPath + "05-balance.png");
                        //the image holds three frames, one above the other
                        balanceWidth = balanceImage.getWidth();
                        frameHeight = balanceImage.getHeight()/3;
                        itemsImage = Image.createImage(super.game.coach.dataPath + "items.png");
                        //six items per line
                        itemSize = itemsImage.getWidth() / 6;
                }
                catch (Exception e)
                {
                }

                //init the question number
                super.streak = 0;
                // generate runs after the sheets are sized, so the first paint has both the images
                // and a question.
                generate();
                super.game.promptText = StringTable.texts[89];

                //launches a timer to mesure reflexes
        	startTimer();
        }
        /**
         * Draws icon value 1 to 28 by clipping to one itemSize square and shifting the sheet so
         * the wanted cell falls inside the clip. Value 8 is at sheet column 7%6=1 and row 7/6=1,
         * so the sheet is drawn one itemSize left and one itemSize up.
         */
        private void drawItem(Graphics g, int value, int startX, int startY) {
                g.setClip(startX, startY, itemSize, itemSize);
	        g.drawImage(itemsImage,      //source image
	                    startX - ((value-1) % 6) * itemSize,  //x pos in clip
	                    startY - ((value-1) / 6) * itemSize,  //y pos in clip
	                    0);   //anchor
    	}

        private void drawItemPair(Graphics g, int startX, int startY, int plate)
        {
	        // The icons follow the pans. Frame 0 lowers the left icon by balanceWidth/8, so the left
	        // side is heavier. Frame 1 lowers the right icon instead. Frame 2 sets both icons
	        // balanceWidth/16 lower, so the pans are level.
	        if (tilts[plate] == 0) {
		        drawItem(g, itemPairs[plate].col, startX, startY + balanceWidth/8 - itemSize -1);
		        drawItem(g, itemPairs[plate].row, startX + balanceWidth - itemSize, startY  - itemSize);
                } else if(tilts[plate] == 1) {
		        drawItem(g, itemPairs[plate].col, startX, startY - itemSize);
		        drawItem(g, itemPairs[plate].row, startX + balanceWidth - itemSize, startY  - itemSize + balanceWidth/8 - 1);
                } else if(tilts[plate] == 2) {
		        drawItem(g, itemPairs[plate].col, startX, startY + balanceWidth/16 - itemSize -1);
		        drawItem(g, itemPairs[plate].row, startX + balanceWidth - itemSize, startY + balanceWidth/16 - itemSize -1);
                }
        }
        
        // renders question
	public	final void	paint	(Graphics g)
        {
                // Only the frame chosen by tilts is visible, because the clip is one frame tall and
                // the sheet is moved up by frameHeight times the frame index.
                if (layout == 1)
                {
                        g.setClip(screenWidth/2 - balanceWidth/2,
                                  37 + bottomY/2 + margin - frameHeight/2 + 5,
                                  balanceWidth,
                                  frameHeight);
	                g.drawImage(balanceImage,      //source image
	                            screenWidth/2 - balanceWidth/2,  //x pos in clip
	                            37 + bottomY/2 + margin - frameHeight/2 - frameHeight * tilts[firstPlate] + 5,  //y pos in clip
	                            0);       //anchor
                        // item rendering
                        drawItemPair(g,
                                     screenWidth/2 - balanceWidth/2,  //x pos in clip
                                     37 + bottomY/2 + margin - frameHeight/2 + 5,  //y pos in clip
                                     firstPlate);
                } else if (layout == 2)
                {
                        // Two scales sit a quarter screen left and right of centre. firstPlate sets
                        // which plate goes on the left and (firstPlate+1)%2 goes on the right, so
                        // the on-screen order changes between questions.
                        g.setClip(screenWidth/2 - balanceWidth/2 - screenWidth/4,
                                  37 + bottomY/2 + margin - frameHeight/2 + 5,
                                  balanceWidth,
                                  frameHeight);
	                g.drawImage(balanceImage,      //source image
	                            screenWidth/2 - balanceWidth/2 - screenWidth/4,  //x pos in clip
	                            37 + bottomY/2 + margin - frameHeight/2 - frameHeight * tilts[firstPlate] + 5,  //y pos in clip
	                            0);       //anchor
                        // item rendering
                        drawItemPair(g,
                                     screenWidth/2 - balanceWidth/2 - screenWidth/4,  //x pos in clip
                                     37 + bottomY/2 + margin - frameHeight/2 + 5,  //y pos in clip
                                     firstPlate);

                        g.setClip(screenWidth/2 - balanceWidth/2 +	screenWidth/4,
                                  37 + bottomY/2 + margin - frameHeight/2 + 5,
                                  balanceWidth,
                                  frameHeight);
	                g.drawImage(balanceImage,      //source image
	                            screenWidth/2 - balanceWidth/2 + screenWidth/4,  //x pos in clip
	                            37 + bottomY/2 + margin - frameHeight/2 - frameHeight * tilts[(firstPlate + 1) % 2] + 5,  //y pos in clip
	                            0);       //anchor
                        // item rendering
                        drawItemPair(g,
                                     screenWidth/2 - balanceWidth/2 + screenWidth/4,  //x pos in clip
                                     37 + bottomY/2 + margin - frameHeight/2 + 5,
                                     (firstPlate+ 1) % 2);
                } else if  (layout == 3)
                {
                        //3 plates
                        g.setClip(screenWidth/2 - balanceWidth/2 - screenWidth/4,
                                  bottomY/2 + margin - frameHeight/2 + 5,
                                  balanceWidth,
                                  frameHeight);
	                // With three plates, two sit in a top row and one sits lower and centred.
	                // firstPlate rotates the plates through these positions as (firstPlate+k)%3.
	                g.drawImage(balanceImage,      //source image
	                            screenWidth/2 - balanceWidth/2 - screenWidth/4,  //x pos in clip
	                            bottomY/2 + margin - frameHeight/2 - frameHeight * tilts[firstPlate] + 5,  //y pos in clip
	                            0);       //anchor
                        drawItemPair(g,
                                     screenWidth/2 - balanceWidth/2 - screenWidth/4,  //x pos in clip
                                     bottomY/2 + margin - frameHeight/2 + 5,
                                     firstPlate);

                        g.setClip(screenWidth/2 - balanceWidth/2 +	screenWidth/4,
                                  bottomY/2 + margin - frameHeight/2 + 5,
                                  balanceWidth,
                                  frameHeight);
	                g.drawImage(balanceImage,      //source image
	                            screenWidth/2 - balanceWidth/2 + screenWidth/4,  //x pos in clip
	                            bottomY/2 + margin - frameHeight/2 - frameHeight * tilts[(firstPlate + 1) % 3] + 5,  //y pos in clip
	                            0);       //anchor
                        drawItemPair(g,
                                     screenWidth/2 - balanceWidth/2 + screenWidth/4,  //x pos in clip
                                     bottomY/2 + margin - frameHeight/2 + 5,
                                     (firstPlate+ 1) % 3);

                        g.setClip(screenWidth/2 - balanceWidth/2,
                                  bottomY/2 + margin + frameHeight/2 + 25,
                                  balanceWidth,
                                  frameHeight);
	                g.drawImage(balanceImage,      //source image
	                            screenWidth/2 - balanceWidth/2,  //x pos in clip
	                            bottomY/2 + margin + frameHeight/2 - frameHeight * tilts[(firstPlate + 2) % 3] + 25,  //y pos in clip
	                            0);       //anchor
                        drawItemPair(g,
                                     screenWidth/2 - balanceWidth/2,  //x pos in clip
                                     bottomY/2 + margin + frameHeight/2 + 25,
                                     (firstPlate+ 2) % 3);
                }

                // draw prompt
                super.game.drawTimer(g,2);
                // paintAnswerArea is drawn first so the prompt, strings 87 and 88, and the choices
                // appear on top of it.
                paintPrompt(g,StringTable.texts[87],StringTable.texts[88], 2);

                // draw answers ("buttons")
		paintChoices(g);
	}

        //render answer
	public	final void	paintOverlay	(Graphics g)
        {
                // Clips one icon square in the choice area and shifts the item sheet, as drawItem
                // does, to show choiceItems[index].
                g.setClip(-1+originX+offset+panelWidth/4-choicesWidth/2-itemSize/4 + 2,
                          bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - 1 - super.game.borderHeight,
                          itemSize,
                          itemSize);

                g.drawImage(itemsImage,      //source image
                            -1+originX+offset+panelWidth/4-choicesWidth/2-itemSize/4 + 2 - itemSize*((choiceItems[index]-1)%6),  //x pos in clip
                            bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize -itemSize*((choiceItems[index]-1)/6) - super.game.borderHeight -1,  //y pos in clip
                            0);
	}

        // handles generation of cognitive task initial parameters
	public	final void	generate	()
        {
                // Layout 1 and plate 0 are the defaults. Only stages above 1 switch to two or
                // three scales.
                firstPlate = 0;
                layout = 1;
                //we use the item index to adress both the item and the icon
		itemIds[0] = Math.abs(super.random.nextInt())%28 + 1;
		// Each next item is two places further on within 1..28, wrapping around. itemIds[0]=5 gives 7
		// and 9, and itemIds[0]=27 gives 1 and then 3, so the three items are always distinct.
		itemIds[1] = (itemIds[0] + 1)%28 + 1;
		itemIds[2] = (itemIds[1] + 1)%28 + 1;
                
                // Scale 0 always shows itemIds[0] heavier than itemIds[1]. Frame 0 lowers the left pan and
                // puts itemIds[0] there, and frame 1 lowers the right pan and puts itemIds[0] there.
                tilts[0] = Math.abs(super.random.nextInt()) % 2;
                if (tilts[0] == 0) {
                        itemPairs[0].moveTo(itemIds[0], itemIds[1]);
                } else {
 	                itemPairs[0].moveTo(itemIds[1], itemIds[0]);
                }

		if (stage > 1)
                {
                        if (Math.abs(super.random.nextInt())%2 == 0)
                        {       //2 plates
                                layout = 2;
                                firstPlate = Math.abs(super.random.nextInt()) %2;
                                // On the second scale, frames 0 and 1 put itemIds[0] on the lowered side
                                // against itemIds[2], and frame 2 balances itemIds[1] against itemIds[2]. In every
                                // case itemIds[0] remains the heaviest item shown.
                                tilts[1] = Math.abs(super.random.nextInt()) % 3;
                                if (tilts[1] == 0) {
                        	        itemPairs[1].moveTo(itemIds[0], itemIds[2]);
                        	} else if (tilts[1] == 1) {
                        	        itemPairs[1].moveTo(itemIds[2], itemIds[0]);
                        	} else {
                        	        itemPairs[1].moveTo(itemIds[1], itemIds[2]);
                        	}
                        } else
                        {       //3 plates
                                layout = 3;
                                firstPlate = Math.abs(super.random.nextInt()) %3;
                                // With three scales, scale 1 shows itemIds[0] heavier than itemIds[2] and
                                // scale 2 compares itemIds[1] with itemIds[2]. Frame 0 puts itemIds[1] on the
                                // lowered left pan, frame 1 puts it on the lowered right pan, and
                                // frame 2 balances the two.
                                tilts[1] = Math.abs(super.random.nextInt()) % 2;
                                if (tilts[1] == 0) {
                        	        itemPairs[1].moveTo(itemIds[0], itemIds[2]);
                        	} else {
                        	        itemPairs[1].moveTo(itemIds[2], itemIds[0]);
                        	}
                        	tilts[2] = Math.abs(super.random.nextInt()) % 3;
                                if (tilts[2] == 0 || tilts[2] == 2) {
                        	        itemPairs[2].moveTo(itemIds[1], itemIds[2]);
                        	} else {
                        	        itemPairs[2].moveTo(itemIds[2], itemIds[1]);
                        	}
                        }
		}

		// compute the good answer
		answer = Math.abs(super.random.nextInt())%3;

                // The correct choice, at index answer, always holds itemIds[0], which is heavier than
                // every item it is paired with. The other two choices take itemIds[1] and itemIds[2] in
                // rotation, so with answer 2, choiceItems becomes {itemIds[1], itemIds[2], itemIds[0]}.
                choiceItems[answer] = itemIds[0];
                choiceItems[(answer+ 1)%3] = itemIds[1];
                choiceItems[(answer+2)%3]  = itemIds[2];
	}
}
