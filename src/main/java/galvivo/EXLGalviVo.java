/*
 * Runs the app's life cycle and decides which screen is shown. The constructor builds the save
 * record, loads it and creates the QuizCanvas and MenuCanvas. startApp shows a splash screen the first
 * time and the menu after that, and showGameCanvas, showMenuCanvas and showStatsCanvas switch what
 * Display shows. Each launchTests call starts one test of a four-test series, and the fifth call
 * adds currentResults to the five-series history in SkillsRecord and saves it. The public flags
 * inmenu, isTestIntroduction, isGameTransition and isTestEnd are state that other screens read,
 * and pauseApp freezes the QuizCanvas only while inmenu is false.
 */
package galvivo;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.QuizCanvas;
import unnamed.SkillsRecord;
import unnamed.SplashScreen;
import unnamed.StatsCanvas;
import unnamed.MenuCanvas;
import unnamed.StringTable;

public class EXLGalviVo extends MIDlet {

	public EXLGalviVo instance;
	
    /**
     * The instance of the game class for the task canvas
     */
    public QuizCanvas gameMaster;
    
    public MenuCanvas menuCanvas;
    
    /**
     * Created on the first showStatsCanvas call and reused after that.
     */
    public StatsCanvas statsCanvas;
    /**
     * Instance of the string manager. This is to load the translated strings easily.
     */
    public StringTable lang;
    /**
     * This is to hold the instance of the record used to save the game.
     */
    public SkillsRecord skillsRecord;
    /**
     * The display object of the midlet, that is used to swap the canvasses
     */
    public Display display;
    /**
     * Flag that indicate that the game is already started, or not. This avoid to create several instances of the same objects
     */
    public boolean started = false;
    /**
     * This flag indicate if we are in the game windows or in the menu. It is used to
     * avoid to pause the game if we are not in the game
     */
    public boolean inmenu = false;
    /**
     * True only when the introduction is active, before the game begins
     */
    public boolean isTestIntroduction = false;
    /**
     * Set to true only when the transition between games is displayed
     */
    public boolean isGameTransition = false;
    /**
     * Set to true when the series of tests is finished
     */
    public boolean isTestEnd = false;
    /**
     * Number of tests already launched in the current series
     */
    public int testsLaunched = 0;
    public int k;
    /**
     * Current language index, saved with the records
     */
    public int currentLanguage;
    /**
     * Picks the random variant of each test in launchTests.
     */
    private Random random;
    /**
     * Level that launchTests last passed to showGameCanvas. pow also counts down in this field, so
     * any pow call overwrites it.
     */
    private int testLevel;
    
	/**
	 * Constructor for a new instance of the game. Will start in the splash screen
	 */
	public EXLGalviVo() {
		instance = this;
		display = Display.getDisplay(this);
		
		try {
				skillsRecord = new SkillsRecord(this);
			
		} catch (Exception e) {
		}
		random = new Random();
		// Language 0 is set first and skillsRecord.load then applies the stored language, so when
		// a record exists the saved language wins.
		StringTable.setLanguage(0);
		skillsRecord.load();
		// QuizCanvas and MenuCanvas receive this midlet only after the record is loaded and the language
		// is set.
		gameMaster = new QuizCanvas(this);
		menuCanvas = new MenuCanvas(this);
	}
    /**
    * Will instantiate the game canvas.
    * @param testID ID of the test to start
    */
    public void showGameCanvas(int testID)
    {
        // currentLevel is set before setScreen runs, and the canvas is shown only after the test
        // has been set up.
        gameMaster.currentLevel = testID;
        gameMaster.setScreen(testID);
        display.setCurrent(gameMaster);
    }
    
    public void showStatsCanvas(String title) {
    	if(this.statsCanvas == null) {
    		this.statsCanvas = new StatsCanvas(this);
    	} 
    	// Setting inmenu keeps pauseApp from freezing the QuizCanvas while the statistics screen is
    	// open.
    	this.inmenu = true;
        this.display.setCurrent(this.statsCanvas);
    }
    /**
     * Display the MenuCanvas to allow user to start a test
     */
    public void showMenuCanvas()
    {
        // The splash reference is dropped only once, so its images can be collected. System.gc is
        // only a request.
        if (splashCanvas != null)
        {
            splashCanvas = null;

            try {
                System.gc();
            } catch (Exception e)
            {
            }
        }
        if(this.menuCanvas == null) {
        	this.menuCanvas = new MenuCanvas(this);
        }
        // With sound on, the last player (a game's jingle) is stopped if one exists, and the menu
        // tune is built again and played.
        if (gameMaster.soundOn)
        {
            if (player != null)
            {
                menuCanvas.stopMusic();
            }
            menuCanvas.startMusic();
            menuCanvas.resumeMusic();
        }
        inmenu = true;
        
        display.setCurrent(menuCanvas);
    }

    /**
     * Launches the four cognitive tests one after another. The call following the
     * fourth test stores the results of the series.
     */
    public void launchTests(int screenWidth, int screenHeight)
    {
        // Launches the tests according to the testsLaunched variable
        if (testsLaunched < 4)
        {
            // testsLaunched counts calls within a series. Values 0 to 3 start a test and the
            // value 4 ends the series. inTest tells the QuizCanvas that a series is running.
            gameMaster.inTest = true;
            // Each position maps to a block of three levels once the random offset below is added:
            // 0 gives 1-3, 1 gives 4-6, 2 gives 7-9 and 3 gives 10-12. For example, testsLaunched 2
            // with offset 1 gives level 8.
            switch (testsLaunched)
            {
            	case 0:
                testLevel = 1;
                break;
                case 1:
                testLevel = 4;
                break;
                case 2:
                testLevel = 7;
                break;
                case 3:
                testLevel = 10;
                break;
            }
            // each test comes in three variants, one is picked at random
            testLevel += Math.abs(random.nextInt()) % 3;

            // Only the first test of a series shows the introduction. Every later test shows the
            // transition screen instead.
            if (testsLaunched == 0)
            {
                isTestIntroduction = true;
            }
            else
            {
                // otherwise the transition must be displayed between two games
                isGameTransition = true;
            }
            showGameCanvas(testLevel);
            // testsLaunched is incremented after the canvas is shown, so the fifth call, made with
            // testsLaunched at 4, takes the storing branch.
            testsLaunched++;
        }
        else
        {
            // All four tests are finished: store the results, keeping the last five series

            skillsRecord.skillCount++;

            // The history keeps at most five series. When a sixth arrives, entries 1-4 move down
            // to 0-3, dropping the oldest, and the count returns to 5, so the new results land at
            // index 4. With fewer series, for example a count going from 2 to 3, they land at
            // index 2.
            if (skillsRecord.skillCount > 5)
            {
                for (int i = 1; i < 5; i++)
                {
                    // Shift the stored results of the previous series
                    skillsRecord.scoreA[i - 1] = skillsRecord.scoreA[i];
                    skillsRecord.scoreB[i - 1] = skillsRecord.scoreB[i];
                    skillsRecord.scoreC[i - 1] = skillsRecord.scoreC[i];
                    skillsRecord.scoreD[i - 1] = skillsRecord.scoreD[i];
                }

                skillsRecord.skillCount--;
            }

            // currentResults holds one value per test, stored in the order A, B, C, D.
            skillsRecord.scoreA[skillsRecord.skillCount - 1] = skillsRecord.currentResults[0];
            skillsRecord.scoreB[skillsRecord.skillCount - 1] = skillsRecord.currentResults[1];
            skillsRecord.scoreC[skillsRecord.skillCount - 1] = skillsRecord.currentResults[2];
            skillsRecord.scoreD[skillsRecord.skillCount - 1] = skillsRecord.currentResults[3];
            
            // Resetting testsLaunched makes the next launchTests call start a new series.
            testsLaunched = 0;
            gameMaster.inTest = false;

            // The series is written to the record before the end screen is shown.
            skillsRecord.save();

            isTestEnd = true;

            // testLevel still holds the fourth test's level, so that test ID is passed again with
            // isTestEnd set.
            showGameCanvas(testLevel);
        }
    }
        
    /**
     * Multiplies base by itself exponent-1 times. For pow(3,4), r goes 3, 9, 27, 81. An exponent
     * of 0 returns 1, and a negative exponent returns base unchanged.
     */
    public int pow(int base,int exponent){
        if(exponent==0) return 1;
        testLevel=exponent;
        int    r=base;
        while(testLevel>1){
             r*=base;
             testLevel--;
        }
        return r;
    }
    
    /**
     * Counts decimal digits by dividing by 10 until the value reaches zero, so 305 gives 3. Zero
     * and negative values return 1.
     */
    public int length(int value) {
        int result=1;
        if (value>0) {
            result=0;
               while (value>0) {
               value/=10;
               result++;
               }
        }
           return result;
    }

    /**
     * Reloads the record before showing the menu so the language and scores match what was saved.
     * Clearing gameMaster.stateActive stops pauseApp from touching the game.
     */
    public void launch() {
        skillsRecord.load();
    	showMenuCanvas();
    	inmenu = true;
        gameMaster.stateActive = false;
    }

    /**
     * Starts the game if it is the first time the startApp is called, otherwise reload
     * the records and show the menu again if it was displayed
     */
    public void startApp()
    {
        // started stays set across pause and resume, so the splash appears only on the first
        // startApp. Later calls rebuild the menu only if the user was in it, and otherwise leave
        // the current screen unchanged.
        if (!started)
        {
            started = true;
            splashCanvas = new SplashScreen(this);
            display.setCurrent(splashCanvas);
        }
        else
        {
            if (inmenu)
            {
                launch();
            }
        }
    }

    /**
     * Pause the game at the current level
     */
    public void pauseApp()
    {
        // the game is paused only while it is running
        
        if ((gameMaster.stateActive) && !inmenu)
        {
            // Records when the pause began, sets the pause flag, closes the text panel and the
            // confirmation dialog, and resets the scroll offset and the menu selection.
            gameMaster.pauseStartMillis = System.currentTimeMillis();
            gameMaster.paused = true;
            gameMaster.showingHelp = false;
            gameMaster.scrollOffset = 0;
            gameMaster.menuSelection = 0;
            gameMaster.confirmMode = false;
        }
    }

    /**
     * Destroys the game and save the game
     * @param unconditional To force the system to quit the game
     */
    public void destroyApp(boolean unconditional)
    {
        // stopped is set for the QuizCanvas before the record is written.
        gameMaster.stopped = true;
        skillsRecord.save();
    }
    
    /**
     * Non-null only between the first startApp and the first showMenuCanvas call.
     */
    private SplashScreen splashCanvas;
    
    /**
     * Clears all three phase flags in one call.
     */
    public void clearPhaseFlags() {
        isTestEnd = false;
        isGameTransition = false;
        isTestIntroduction = false;
    }
    /**
     * This is to play the music of the game
     */
    public Player player;

    /**
     * Folder of the resource files
     */
    public final String dataPath = "/galvivo/data/big/";

    public final int leftSoftKey = -6;
    public final int rightSoftKey = -7;

}
