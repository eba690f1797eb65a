/*
 * Poses a balance puzzle: three distinct items are shown on one, two or three scales, and the
 * player picks from three choices the item the scales show to be heaviest. generate fills w,
 * weight, wUp, layout, currentp, itemBall and answer. paint draws the scales from those values,
 * and paintOverlay draws the item for the choice at index current. loadImages must run before any
 * painting, because it loads both image sheets, sizes the frames and creates the first question.
 * stage, random, answer, current and the layout values come from BaseScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BalanceTest	extends	BaseScreen
{
        //layout = 1, 2 items; layout = 2, 3 weights, 2 scales; layout = 3, 3 weights, 3 scales
        private int layout;
        //current plate
        private int currentp;
        // item indexes in [1;28] of the three weights
        private int[] w;
        // frame of each scale: 0 and 1 tilted, 2 balanced
        private int wUp[];
        // item index of each of the three choices
        private int[] itemBall = { 0, 0, 0 };
        /**
         * One Cell per scale. col is drawn on the left pan and row on the right pan.
         */
        private Cell[] weight = {new Cell(),new Cell(),new Cell()};
        
        //rendering stuff
        private Image balance;
        /**
         * Item sheet with six icons per row, indexed from 1.
         */
        private Image icon;
        private int imageWidth;
        private int imageHeight;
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
                w = new int[] { 0, 0, 0 };
                wUp = new int[] { 0, 0, 0 };
        }
        
        public	final void loadImages	()
        {
        	super.loadImages();
                try
                {
                        // 05-balance.png stacks three scale frames vertically, so one frame is a
                        // third of the image height. The frame shown for a scale is its wUp value.
                        balance = Image.createImage(super.game.coach.dataPath + "05-balance.png");
                        //the image holds three frames, one above the other
                        imageWidth = balance.getWidth();
                        imageHeight = balance.getHeight()/3;
                        icon = Image.createImage(super.game.coach.dataPath + "items.png");
                        //six items per line
                        itemSize = icon.getWidth() / 6;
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
	        g.drawImage(icon,      //source image
	                    startX - ((value-1) % 6) * itemSize,  //x pos in clip
	                    startY - ((value-1) / 6) * itemSize,  //y pos in clip
	                    0);   //anchor
    	}

        private void drawItemPair(Graphics g, int startX, int startY, int plate)
        {
	        // The icons follow the pans. Frame 0 lowers the left icon by imageWidth/8, so the left
	        // side is heavier. Frame 1 lowers the right icon instead. Frame 2 sets both icons
	        // imageWidth/16 lower, so the pans are level.
	        if (wUp[plate] == 0) {
		        drawItem(g, weight[plate].col, startX, startY + imageWidth/8 - itemSize -1);
		        drawItem(g, weight[plate].row, startX + imageWidth - itemSize, startY  - itemSize);
                } else if(wUp[plate] == 1) {
		        drawItem(g, weight[plate].col, startX, startY - itemSize);
		        drawItem(g, weight[plate].row, startX + imageWidth - itemSize, startY  - itemSize + imageWidth/8 - 1);
                } else if(wUp[plate] == 2) {
		        drawItem(g, weight[plate].col, startX, startY + imageWidth/16 - itemSize -1);
		        drawItem(g, weight[plate].row, startX + imageWidth - itemSize, startY + imageWidth/16 - itemSize -1);
                }
        }
        
        // renders question
	public	final void	paint	(Graphics g)
        {
                // Only the frame chosen by wUp is visible, because the clip is one frame tall and
                // the sheet is moved up by imageHeight times the frame index.
                if (layout == 1)
                {
                        g.setClip(screenWidth/2 - imageWidth/2,
                                  37 + bottomY/2 + margin - imageHeight/2 + 5,
                                  imageWidth,
                                  imageHeight);
	                g.drawImage(balance,      //source image
	                            screenWidth/2 - imageWidth/2,  //x pos in clip
	                            37 + bottomY/2 + margin - imageHeight/2 - imageHeight * wUp[currentp] + 5,  //y pos in clip
	                            0);       //anchor
                        // item rendering
                        drawItemPair(g,
                                     screenWidth/2 - imageWidth/2,  //x pos in clip
                                     37 + bottomY/2 + margin - imageHeight/2 + 5,  //y pos in clip
                                     currentp);
                } else if (layout == 2)
                {
                        // Two scales sit a quarter screen left and right of centre. currentp sets
                        // which plate goes on the left and (currentp+1)%2 goes on the right, so
                        // the on-screen order changes between questions.
                        g.setClip(screenWidth/2 - imageWidth/2 - screenWidth/4,
                                  37 + bottomY/2 + margin - imageHeight/2 + 5,
                                  imageWidth,
                                  imageHeight);
	                g.drawImage(balance,      //source image
	                            screenWidth/2 - imageWidth/2 - screenWidth/4,  //x pos in clip
	                            37 + bottomY/2 + margin - imageHeight/2 - imageHeight * wUp[currentp] + 5,  //y pos in clip
	                            0);       //anchor
                        // item rendering
                        drawItemPair(g,
                                     screenWidth/2 - imageWidth/2 - screenWidth/4,  //x pos in clip
                                     37 + bottomY/2 + margin - imageHeight/2 + 5,  //y pos in clip
                                     currentp);

                        g.setClip(screenWidth/2 - imageWidth/2 +	screenWidth/4,
                                  37 + bottomY/2 + margin - imageHeight/2 + 5,
                                  imageWidth,
                                  imageHeight);
	                g.drawImage(balance,      //source image
	                            screenWidth/2 - imageWidth/2 + screenWidth/4,  //x pos in clip
	                            37 + bottomY/2 + margin - imageHeight/2 - imageHeight * wUp[(currentp + 1) % 2] + 5,  //y pos in clip
	                            0);       //anchor
                        // item rendering
                        drawItemPair(g,
                                     screenWidth/2 - imageWidth/2 + screenWidth/4,  //x pos in clip
                                     37 + bottomY/2 + margin - imageHeight/2 + 5,
                                     (currentp+ 1) % 2);
                } else if  (layout == 3)
                {
                        //3 plates
                        g.setClip(screenWidth/2 - imageWidth/2 - screenWidth/4,
                                  bottomY/2 + margin - imageHeight/2 + 5,
                                  imageWidth,
                                  imageHeight);
	                // With three plates, two sit in a top row and one sits lower and centred.
	                // currentp rotates the plates through these positions as (currentp+k)%3.
	                g.drawImage(balance,      //source image
	                            screenWidth/2 - imageWidth/2 - screenWidth/4,  //x pos in clip
	                            bottomY/2 + margin - imageHeight/2 - imageHeight * wUp[currentp] + 5,  //y pos in clip
	                            0);       //anchor
                        drawItemPair(g,
                                     screenWidth/2 - imageWidth/2 - screenWidth/4,  //x pos in clip
                                     bottomY/2 + margin - imageHeight/2 + 5,
                                     currentp);

                        g.setClip(screenWidth/2 - imageWidth/2 +	screenWidth/4,
                                  bottomY/2 + margin - imageHeight/2 + 5,
                                  imageWidth,
                                  imageHeight);
	                g.drawImage(balance,      //source image
	                            screenWidth/2 - imageWidth/2 + screenWidth/4,  //x pos in clip
	                            bottomY/2 + margin - imageHeight/2 - imageHeight * wUp[(currentp + 1) % 3] + 5,  //y pos in clip
	                            0);       //anchor
                        drawItemPair(g,
                                     screenWidth/2 - imageWidth/2 + screenWidth/4,  //x pos in clip
                                     bottomY/2 + margin - imageHeight/2 + 5,
                                     (currentp+ 1) % 3);

                        g.setClip(screenWidth/2 - imageWidth/2,
                                  bottomY/2 + margin + imageHeight/2 + 25,
                                  imageWidth,
                                  imageHeight);
	                g.drawImage(balance,      //source image
	                            screenWidth/2 - imageWidth/2,  //x pos in clip
	                            bottomY/2 + margin + imageHeight/2 - imageHeight * wUp[(currentp + 2) % 3] + 25,  //y pos in clip
	                            0);       //anchor
                        drawItemPair(g,
                                     screenWidth/2 - imageWidth/2,  //x pos in clip
                                     bottomY/2 + margin + imageHeight/2 + 25,
                                     (currentp+ 2) % 3);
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
                // does, to show itemBall[current].
                g.setClip(-1+originX+offset+panelWidth/4-choicesWidth/2-itemSize/4 + 2,
                          bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize - 1 - super.game.borderHeight,
                          itemSize,
                          itemSize);

                g.drawImage(icon,      //source image
                            -1+originX+offset+panelWidth/4-choicesWidth/2-itemSize/4 + 2 - itemSize*((itemBall[index]-1)%6),  //x pos in clip
                            bottomY - super.game.charHeight/2 - 2*super.game.charHeight/8 - itemSize -itemSize*((itemBall[index]-1)/6) - super.game.borderHeight -1,  //y pos in clip
                            0);
	}

        // handles generation of cognitive task initial parameters
	public	final void	generate	()
        {
                // Layout 1 and plate 0 are the defaults. Only stages above 1 switch to two or
                // three scales.
                currentp = 0;
                layout = 1;
                //we use the item index to adress both the item and the icon
		w[0] = Math.abs(super.random.nextInt())%28 + 1;
		// Each next item is two places further on within 1..28, wrapping around. w[0]=5 gives 7
		// and 9, and w[0]=27 gives 1 and then 3, so the three items are always distinct.
		w[1] = (w[0] + 1)%28 + 1;
		w[2] = (w[1] + 1)%28 + 1;
                
                // Scale 0 always shows w[0] heavier than w[1]. Frame 0 lowers the left pan and
                // puts w[0] there, and frame 1 lowers the right pan and puts w[0] there.
                wUp[0] = Math.abs(super.random.nextInt()) % 2;
                if (wUp[0] == 0) {
                        weight[0].moveTo(w[0], w[1]);
                } else {
 	                weight[0].moveTo(w[1], w[0]);
                }

		if (stage > 1)
                {
                        if (Math.abs(super.random.nextInt())%2 == 0)
                        {       //2 plates
                                layout = 2;
                                currentp = Math.abs(super.random.nextInt()) %2;
                                // On the second scale, frames 0 and 1 put w[0] on the lowered side
                                // against w[2], and frame 2 balances w[1] against w[2]. In every
                                // case w[0] remains the heaviest item shown.
                                wUp[1] = Math.abs(super.random.nextInt()) % 3;
                                if (wUp[1] == 0) {
                        	        weight[1].moveTo(w[0], w[2]);
                        	} else if (wUp[1] == 1) {
                        	        weight[1].moveTo(w[2], w[0]);
                        	} else {
                        	        weight[1].moveTo(w[1], w[2]);
                        	}
                        } else
                        {       //3 plates
                                layout = 3;
                                currentp = Math.abs(super.random.nextInt()) %3;
                                // With three scales, scale 1 shows w[0] heavier than w[2] and
                                // scale 2 compares w[1] with w[2]. Frame 0 puts w[1] on the
                                // lowered left pan, frame 1 puts it on the lowered right pan, and
                                // frame 2 balances the two.
                                wUp[1] = Math.abs(super.random.nextInt()) % 2;
                                if (wUp[1] == 0) {
                        	        weight[1].moveTo(w[0], w[2]);
                        	} else {
                        	        weight[1].moveTo(w[2], w[0]);
                        	}
                        	wUp[2] = Math.abs(super.random.nextInt()) % 3;
                                if (wUp[2] == 0 || wUp[2] == 2) {
                        	        weight[2].moveTo(w[1], w[2]);
                        	} else {
                        	        weight[2].moveTo(w[2], w[1]);
                        	}
                        }
		}

		// compute the good answer
		answer = Math.abs(super.random.nextInt())%3;

                // The correct choice, at index answer, always holds w[0], which is heavier than
                // every item it is paired with. The other two choices take w[1] and w[2] in
                // rotation, so with answer 2, itemBall becomes {w[1], w[2], w[0]}.
                itemBall[answer] = w[0];
                itemBall[(answer+ 1)%3] = w[1];
                itemBall[(answer+2)%3]  = w[2];
	}
}
