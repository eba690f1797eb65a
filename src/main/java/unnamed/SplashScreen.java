/*
 * Runs the start-up screens on a full-screen canvas: a logo, a splash image, a language list and a
 * sound on/off menu, then hands control to the coach object. A thread started by the constructor
 * repaints every 40 ms and calls tick, which moves past the first two screens when their timer
 * runs out; later screens move on only through keyPressed. advanceStage is the one place where the
 * stage changes. It resets the timer, loads the next screen's image, and skips the language list
 * when the saved session flag is clear. Past the last screen it stops the loop and calls launch.
 * The chosen language and sound setting are written directly into fields on the coach.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import galvivo.EXLGalviVo;

public final class SplashScreen extends FullCanvas implements  Runnable{
    /**
     * Set to -1000 when no game action could be read for the key.
     */
    private int keyAction;
    private Image currentImage;
    private Image flagImage;
    private Image menuTopImage;
    // 1 and 2: logo and splash, 3: language choice, 4: option menu; past 4 the game is launched
    private int stage = 1;
    /**
     * Cleared on launch, which ends the run loop.
     */
    private boolean running = true;
    public EXLGalviVo coach;
    /**
     * Milliseconds each timed screen stays up; splashTimer counts down from it by 40 per tick and
     * is reset on every advance.
     */
    public int splashDuration = 2000;
    public int splashTimer;
    private Thread thread;
    private int screenWidth;
    private int screenHeight;
    private String[] imageNames = new String[]{"logo.png","flag.png", "menu-top.png"};
    private String splashImageName = "splash_128_128.png";

    public SplashScreen(EXLGalviVo coach) {
        this.splashTimer = this.splashDuration;
        this.screenHeight = this.getHeight();
        this.screenWidth = this.getWidth();

        try {
            this.currentImage = Image.createImage("/galvivo/data/small/" + this.imageNames[0]);
            this.flagImage = Image.createImage("/galvivo/data/small/" + this.imageNames[1]);
            this.menuTopImage = Image.createImage("/galvivo/data/small/" + this.imageNames[2]);
            this.coach = coach;
            // Loading the record here gives advanceStage the sessionFlag it needs to skip the
            // language screen. Any failure in this block is swallowed, and if it happens before
            // the thread starts, nothing drives the screens.
            coach.skillsRecord.load();
            this.thread = new Thread(this);
            this.thread.start();
        } catch (Exception e) {
        }

    }

    public final void run() {
        while (this.running) {
            try {
                // The 40 ms sleep matches the 40 subtracted in tick, so a 2000 ms screen lasts 50
                // ticks.
                Thread.sleep(40L);
                this.repaint();
                this.serviceRepaints();
                this.tick();
            } catch (Exception e) {
            }
        }

    }

    private void tick() {
        // In stage 3 the timer still runs down, but the stage < 3 check keeps it from advancing;
        // stage 4 does not count down at all.
        if (this.stage != 4) {
            this.splashTimer -= 40;
            if (this.splashTimer <= 0 && this.stage < 3) {
                this.advanceStage();
            }
        }

    }

    private void advanceStage() {
        ++this.stage;
        this.splashTimer = this.splashDuration;
        // When the saved flag is clear, the language list is passed over and the stage goes
        // straight from 2 to 4.
        if (!this.coach.skillsRecord.sessionFlag && this.stage == 3) {
            this.stage = 4;
        }

        try {
            switch (this.stage) {
                case 1:
                    this.currentImage = null;
                    this.currentImage = Image.createImage("/galvivo/data/small/" + this.imageNames[0]);
                    break;
                case 2:
                    this.currentImage = null;
                    // The splash image comes from a separate folder from the other screen images.
                    this.currentImage = Image.createImage("/galvivo/data/splash/" + this.splashImageName);
                    break;
                case 3:
                    // Applies the current language before the list is first shown, so its header
                    // texts use that language.
                    StringTable.setLanguage(this.coach.currentLanguage);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        // Stage 5 is reached only from a key press in stage 4, because tick stops advancing at
        // stage 3.
        if (this.stage > 4) {
            this.running = false;
            this.coach.launch();
        }

    }

    public final void keyPressed(int keyCode) {
        try{
        // Key code -10 is ignored entirely.
        if (keyCode == -10) {
            return;
        }
        // Reset first so that a key for which getGameAction throws matches none of the actions
        // below.
        this.keyAction = -1000;

        try {
            this.keyAction = this.getGameAction(keyCode);
        } catch (Exception e) {
        }

        if (this.stage > 0 && this.stage < 3) {
            if (this.keyAction == FIRE || keyCode == KEY_NUM5) {
                this.advanceStage();
            }
            else if (keyCode == coach.rightSoftKey) {
                this.advanceStage();
            }
        } else if (this.stage == 3) {
            if (this.keyAction == DOWN || keyCode == KEY_NUM8) {
            	// Wraps over 5 languages, so 4 becomes 0.
            	++this.coach.currentLanguage;
                this.coach.currentLanguage %= 5;
            }
            else if (this.keyAction != UP && keyCode != KEY_NUM2) {
                if (this.keyAction == FIRE || keyCode == KEY_NUM5) {
                    // Clearing and saving the flag makes later start-ups skip this list through
                    // advanceStage.
                    this.coach.skillsRecord.sessionFlag = false;
                    this.coach.skillsRecord.save();
                    this.advanceStage();
                } else if (keyCode == coach.rightSoftKey) {
                    this.coach.skillsRecord.sessionFlag = false;
                    this.coach.skillsRecord.save();
                    this.advanceStage();
                }
            } else {
                // Steps back with wrap-around: 0 becomes -1 and then 4.
                --this.coach.currentLanguage;
                if (this.coach.currentLanguage < 0) {
                    this.coach.currentLanguage += 5;
                }
            }

            // Runs after every key in this stage, so the screen switches language as the cursor
            // moves.
            StringTable.setLanguage(this.coach.currentLanguage);
        } else if (this.stage == 4) {
            if (this.keyAction == DOWN || keyCode == KEY_NUM8 || this.keyAction == UP || keyCode == KEY_NUM2) {
                // There are only two choices, so either direction flips the setting.
                this.coach.gameMaster.soundOn = !this.coach.gameMaster.soundOn;
            }
            else if (this.keyAction == FIRE || keyCode == KEY_NUM5) {
                this.advanceStage();
            }
            else if (keyCode == coach.rightSoftKey) {
                this.advanceStage();
            }
        }
    }catch(Exception e){

        }
    }

    /**
     * Clears the screen to white and then draws the current stage; every branch ends by filling a
     * black band of borderHeight at the bottom and calling drawSkzIcon.
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        int backgroundColor;
        int highlightColor;
        switch (this.stage) {
            case 1:
            case 2:
                // Anchor 3 combines horizontal and vertical centering, so the image is centered on
                // the screen.
                graphics.drawImage(this.currentImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                graphics.setColor(0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.fillRect(0, this.screenHeight - this.coach.gameMaster.borderHeight, this.screenWidth, this.coach.gameMaster.borderHeight);
                this.coach.gameMaster.drawSkzIcon(graphics, 2, false);
                break;
            case 3:
                backgroundColor = 47585;
                highlightColor = 16772864;
                graphics.setColor(backgroundColor);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.fillRect(0, 1, this.screenWidth, 20);
                this.coach.gameMaster.font.drawCentered(graphics, this.screenWidth / 2, 6, StringTable.texts[5]);
                this.coach.gameMaster.font.drawCentered(graphics, this.screenWidth / 2, 13, StringTable.texts[6]);

                for (int i = 0; i < StringTable.languageNames.length; ++i) {
                    if (i == this.coach.currentLanguage) {
                        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                        graphics.setColor(highlightColor);
                        // Rows are 15 pixels apart starting at y 32, so language 2 gets a 14-pixel
                        // bar at y 62 and its name is centered at y 69.
                        graphics.fillRect(0, 32 + 15 * i, this.screenWidth, 14);
                    }

                    this.coach.gameMaster.font.drawCentered(graphics, 84, 39 + 15 * i, StringTable.languageNames[i]);
                    // The flag strip holds one 12-pixel-high flag per language
                    graphics.setClip(30, 33 + 15 * i, 17, 12);
                    graphics.drawImage(this.flagImage, 30, 33 + 3 * i, 20);
                }

                graphics.setColor(0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.fillRect(0, this.screenHeight - this.coach.gameMaster.borderHeight, this.screenWidth, this.coach.gameMaster.borderHeight);
                this.coach.gameMaster.drawSkzIcon(graphics, 3, false);
                break;
            case 4:
                backgroundColor = 16758926;
                highlightColor = 16772864;
                graphics.setColor(backgroundColor);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                // Shows only a 120 by 16 area of the header image, centered horizontally.
                graphics.setClip(this.screenWidth / 2 - 60, 0, 120, 16);
                graphics.drawImage(this.menuTopImage, this.screenWidth / 2 - 60, 0, 0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(16777215);
                graphics.fillRect(0, this.screenHeight / 2 - 22, this.screenWidth, 45);
                graphics.setColor(0);
                graphics.drawRect(-1, this.screenHeight / 2 - 22, this.screenWidth + 1, 45);
                this.coach.gameMaster.font.drawCentered(graphics, this.screenWidth / 2, this.screenHeight / 2 - 13, StringTable.texts[41]);

                for (int i = 0; i < 2; ++i) {
                    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                    graphics.setColor(highlightColor);
                    // The bar lies behind texts[40] at center +13 when sound is on, and behind
                    // texts[39] at center when it is off, which marks the current setting.
                    if (this.coach.gameMaster.soundOn) {
                        graphics.fillRect(0, this.screenHeight / 2 + 9, this.screenWidth, 9);
                    } else {
                        graphics.fillRect(0, this.screenHeight / 2 - 4, this.screenWidth, 9);
                    }
                }

                this.coach.gameMaster.font.drawCentered(graphics, this.screenWidth / 2, this.screenHeight / 2, StringTable.texts[39]);
                this.coach.gameMaster.font.drawCentered(graphics, this.screenWidth / 2, this.screenHeight / 2 + 13, StringTable.texts[40]);
                graphics.setColor(0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.fillRect(0, this.screenHeight - this.coach.gameMaster.borderHeight, this.screenWidth, this.coach.gameMaster.borderHeight);
                this.coach.gameMaster.drawSkzIcon(graphics, 3, false);
        }

    }
}
