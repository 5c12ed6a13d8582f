/*
 * Runs a side-scrolling flapping game on a full-screen MIDP canvas, with an ad strip above and
 * below the play area. The constructor scales every image to the screen. startGame resets the
 * bird, score and level map and starts one timer with a GameLoopTask. Rendering and collision
 * happen together in paint: it walks the level grid, draws each tile and marks a crash, the next
 * level or a win when the bird sprite overlaps one, while updateBird moves the bird and advances
 * the scroll. Keys and taps move a selection among the top ad, the game and the bottom ad, start
 * play or make the bird rise, and ad callbacks fill the shared AdData slots.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.LevelData;

/**
 * Most game flags are static, so other classes can read and set them directly, and every instance
 * of this canvas shares one copy.
 */
public final class MelnoVioCanvas extends Canvas implements AdListener
{
    /**
     * Replaced by the constructor with a bold small or bold large font depending on screen height,
     * and used for the score text.
     */
    private static Font font= Font.getFont( Font.FACE_MONOSPACE,Font.STYLE_ITALIC,Font.SIZE_SMALL);
    private String maxScoreText="";
    private int screenHeight=ScreenSize.height;

    private int screenWidth=ScreenSize.width;

    /**
     * Values of currentState; paint and the input handlers branch on them to draw or forward to
     * this canvas, the help screen or the menu screen.
     */
    public static int stateGame=1;
    private static int stateHelp=2;
    public static int stateMenu=3;

    public static int currentState=stateGame;


    /**
     * Menu selection runs over three positions: 0 is the top ad, centerMenuIndex is the game
     * itself, and centerMenuIndex + 1 is the bottom ad.
     */
    private int centerMenuIndex=1;
    int selectedMenuItem=centerMenuIndex;

    /**
     * Bounds that the up and down keys wrap between; the constructor sets them from adVisible, so
     * a hidden ad slot drops out of the cycle.
     */
    private int firstMenuIndex;
    private int lastMenuIndex;

    // Ad visible booleans {topad, bottomad}
   private static boolean[] adVisible={true,true};

    /**
     * Cleared by sizeChanged when the canvas no longer matches ScreenSize; while false, paint
     * shows only a warning and keys and taps are ignored.
     */
    private boolean orientationOk=true;

    /**
     * Overlay flags; paint checks them in a fixed order (help, ready, pause, game over, next
     * level, won), so the first one set wins when several are true.
     */
    public static  boolean readyShown=false;
    public static  boolean gameOverShown=false;
    public static  boolean nextLevelShown=false;
    public static boolean gameWon=false;
    public static  boolean showingHelp=false;

    /**
     * True while the bird moves and the map is drawn; paint skips the tile grid and the bird
     * entirely while it is false.
     */
    public static  boolean gameActive=false;
    private Image backgroundImage;
    private Image adFallbackImage;

    private static Image readyImage;
    private static Image gameOverImage;
    private static Image pauseImage;
    public static Image gameBackground;
    private static Image tileImage;
    private static Image nextLevelImage;
    private static Image youWonImage;
    /**
     * Extra vertical shift for screens shorter than 320 px: it raises the top ad edge and score by
     * 15 px and lowers the ground and bottom ad by 15 px.
     */
    public static  int hudOffset = 0;

    /**
     * Kept as doubles; gameOver stores maxScore through string concatenation, so a score of 12 is
     * saved as "12.0" and read back with Double.parseDouble.
     */
    public static double currentScore=0;
    public static double maxScore=0;

    private Timer gameTimer;
    private MenuScreen menuScreen;

    public boolean moveUp=false;
     /**
     * Handle to the MIDlet
     */
    ApplicationMidlet midlet;

    private HelpScreen helpScreen;

        // Calculating significant screen sizes
    private int minDimension=0;
    private int maxDimension=0;
    public static int level;
    /**
     * First y at which a map column is drawn; resetLevel sets it to 20 and paint returns tileDrawY
     * to it after each map row.
     */
    private int tileStartY=0;
    private int scrollOffset=0;
    private int mapColumns=13;
    private int mapRows=384;
    /**
     * Working copy of the level: 384 rows by 13 columns. Each row is drawn as one vertical strip
     * at a new x, and each column within it at a new y, so rows scroll horizontally.
     */
    private int[][] levelMap= new int[mapRows][mapColumns];
    /**
     * X of the row being drawn, relative to tileOriginX; paint steps it per row and afterwards
     * resets it to minus scrollDistance for the next frame.
     */
    private int mapScrollX=screenWidth;
    /**
     * Total pixels the map has scrolled; updateBird adds scrollSpeed per call, and resetLevel
     * zeroes it.
     */
    private int scrollDistance=0;
    
    private Sprite obstacleSprite;
    private int tileDrawY=0;
    public  int scrollSpeed=2;
    private Sprite goalSprite;
    /**
     * Set to 1 by resetLevel and to 2 by gameOver.
     */
    public static int gameStatus=1;
    private Sprite wallSprite;
    private Sprite birdSprite;
    private int backgroundX=0;
    private Image helpImage;
    /**
     * Top of the bird sprite; updateBird changes it and clamps it, and paint places the sprite
     * there each frame.
     */
    private int birdY=0;
    /**
     * Bird sprite frame: 1 while falling, 3 while rising, 2 after hitting the ground, 0 after a
     * reset.
     */
    private int birdFrame=0;
    private Image groundTile;
    /**
     * Set when an obstacle overlaps the bird; while true, drawGround stops advancing the ground
     * scroll.
     */
    public static boolean crashed=false;
    private Image scoreImage;

    /**
     * Only an exact match with the size in ScreenSize counts as the correct orientation; any other
     * size, including a swapped width and height, disables play until the size matches again.
     */
    protected final void sizeChanged(int w, int h) {
         
                    
                if((w== ScreenSize.width &&  h== ScreenSize.height))
                {
                    orientationOk = true;
                }
                else{
                    orientationOk = false;

                }

        }


    /**
     * Map rows are offset by the full screen width, so at scrollDistance 0 the first row starts
     * just past the right edge and scrolls into view.
     */
    private int tileOriginX=screenWidth;
    

    /**
     * Builds every scaled image once for the fixed screen size; each optional image sits in its
     * own try block, so a missing resource leaves that field null instead of stopping
     * construction.
     */
    public MelnoVioCanvas(ApplicationMidlet aMidlet)  {
        this.setFullScreenMode(true);

        // The assignment through this writes the shared static font field.
        if (screenHeight<320){
            this.font= Font.getFont( Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
            hudOffset = 15;

        }
        else{
            this.font= Font.getFont( Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_LARGE);
            hudOffset = 0;


        }

        // minDimension and maxDimension are the short and long screen sides, used for the control
        // and menu sizes whatever the orientation.
        if (screenWidth < screenHeight) {
            minDimension = screenWidth;
            maxDimension = screenHeight;
        } else {
            minDimension = screenHeight;
            maxDimension = screenWidth;
        }

        // Load all necessary resources from the jar package; missing ones are skipped
        midlet=aMidlet;
        helpScreen = new HelpScreen(this, aMidlet);
        menuScreen = new MenuScreen(aMidlet);
         
        try {
            Image tempImage = Image.createImage("/res/item/background/bg.png");
            gameBackground=ImageScaler.scale(tempImage, screenWidth, screenHeight);
        } catch (Exception e) {
        }

        try {
           Image tempImage = Image.createImage("/res/item/background/help.png");
            helpImage=ImageScaler.scale(tempImage, screenWidth, screenHeight);
        } catch (Exception e) {
        }
        // The scaled left and right control images are not kept in any field.
        try {
            Image tempImage = Image.createImage("/res/item/controls/left.png");
            ImageScaler.scale(tempImage, (int) (minDimension * 0.16666666666666663), (int) (maxDimension * 0.103125));
        } catch (Exception e) {
        }

        try {
            Image tempImage = Image.createImage("/res/item/controls/right.png");
            ImageScaler.scale(tempImage, (int) (minDimension * 0.16666666666666663), (int) (maxDimension * 0.103125));
        } catch (Exception e) {
        }
        try{
           Image tempImage = Image.createImage("/res/item/decorator/ready.png");
            // Overlay images are 250/300 of the screen width and a quarter of its height; on a 240
            // by 320 screen that is 200 by 80 px.
            readyImage=ImageScaler.scale(tempImage, ((int) (screenWidth * (250.0 / 300.0))), ((int) (screenHeight *0.25)));

        }catch (Exception e) {}
        try {
            Image tempImage = Image.createImage("/res/item/decorator/gameover.png");
            gameOverImage=ImageScaler.scale(tempImage, ((int) (screenWidth * (250.0 / 300.0))), ((int) (screenHeight *0.25)));
        } catch (Exception e) {
        }
        try {
            Image tempImage = Image.createImage("/res/item/decorator/next_level.png");
            nextLevelImage=ImageScaler.scale(tempImage, ((int) (screenWidth * (250.0 / 300.0))), ((int) (screenHeight *0.25)));
        } catch (Exception e) {
        }

          //        You won image
        try{
           Image tempImage = Image.createImage("/res/item/gameObjects/youwon.png");
            youWonImage=ImageScaler.scale(tempImage, ((int) (screenWidth * (250.0 / 300.0))), ((int) (screenHeight *0.3125)));

        }catch (Exception e) {}
     try{
           Image tempImage = Image.createImage("/res/item/decorator/pause.png");
            pauseImage=ImageScaler.scale(tempImage, ((int) (screenWidth * (250.0 / 300.0))), ((int) (screenHeight *0.25)));

        }catch (Exception e) {}

            // For AD fallback image
        try{
            Image tempImage = Image.createImage("/res/add.png");
            adFallbackImage=ImageScaler.scale(tempImage, screenWidth, 50);
        }catch (Exception e) {}

         try{
            Image tempImage = Image.createImage("/res/background.png");
            backgroundImage=ImageScaler.scale(tempImage, screenWidth, screenHeight);
        }catch (Exception e) {}
        try{
            Image tempImage = Image.createImage("/res/item/decorator/score.png");
            scoreImage=ImageScaler.scale(tempImage,  ((int) (screenWidth * (125.0 / 300.0))), ((int) (screenHeight *0.125)));
        }catch (Exception e) {}
        
        // For wall
        try {
            Image tempImage = Image.createImage("/res/item/gameObjects/wall.png");
            ImageScaler.scale(tempImage, ((int) (screenWidth * 0.20833333333333337)),  screenHeight);
        } catch (Exception e) {
        }
        //        Ground tile
         try {
            Image tempImage = Image.createImage("/res/item/background/base.png");
            groundTile = ImageScaler.scale(tempImage, screenWidth,
                    (int) (screenHeight * (55.0 / 320.0)));
        } catch (Exception e) {
        }
        
        
        // The tile, wall and bird loaders must run before the sprites below and before startGame,
        // which read their images and heights.
        loadTileImage();
        loadWallSprite();
        loadBirdSprite();
        this.menuScreen.setSize(minDimension, maxDimension);
        // Both sprites cut the tile strip into six equal frames: frames 0 to 2 are obstacles and
        // frame 5 is the goal. tileImage must have loaded, or getWidth throws here.
        this.obstacleSprite = new Sprite(tileImage, tileImage.getWidth() / 6, tileImage.getHeight());
        
        this.goalSprite = new Sprite(tileImage, tileImage.getWidth()/6, tileImage.getHeight());

         orientationOk=true;
         // Set menu index bounds according to the visible ads
        if(adVisible[0]){
            firstMenuIndex=0;
        }else{
            firstMenuIndex=centerMenuIndex;
        }

        // With both ads visible the cycle is 0, 1, 2; with only the top ad hidden it is 1, 2.
        if(adVisible[1]){
            lastMenuIndex=centerMenuIndex+1;
        }else{
            lastMenuIndex=centerMenuIndex;
        }

    }
    /**
     * Starts a new game at level 1 behind the help overlay, with gameActive false, so nothing
     * moves until the player dismisses help and taps again.
     */
    final void startGame()
    {
        birdFrame=0;
        moveUp=false;
        birdY=screenHeight/4-birdSprite.getHeight();
        showingHelp=true;
        backgroundX=0;
        gameActive=false;
        level=1;
        scrollSpeed=3;
        crashed=false;
        // An empty stored value means no record yet, and the record starts at 0.
        maxScoreText=PrefsStore.get("MAXscore");
              if(maxScoreText.length()==0){
                  maxScore=0.00;
              }
              else{
                  // If the stored text does not parse, maxScore keeps whatever value it already
                  // held.
                  try{
                      maxScore=Double.parseDouble(maxScoreText);
                  }
                  catch(Exception ex)
                  {

                  }
              }
        currentScore=1;
        resetLevel();
        // The timer is created only on the first call; later games reuse it, so there is only one
        // loop task, firing every 10 ms after a 10 ms delay.
        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new GameLoopTask(this), 10, 10);

           }

    }
      /**
       * Reloads the map for the current level and puts the bird, scroll and overlay flags back to
       * their start values, leaving the score and speed as they are.
       */
      public final void resetLevel() {
        
        // Levels 1 to 10 all copy the same LevelData.map; for any other level the previous map
        // stays in levelMap.
        if(level==1){
            loadLevelMap(LevelData.map);
            
        } else if(level==2){
            loadLevelMap(LevelData.map);
        } else if(level==3){
            loadLevelMap(LevelData.map);
        } else if(level==4){
            loadLevelMap(LevelData.map);
        }
        else if(level==5){
            loadLevelMap(LevelData.map);
        } else if(level==6){
            loadLevelMap(LevelData.map);
        } else if(level==7){
            loadLevelMap(LevelData.map);
        }else if(level==8){
            loadLevelMap(LevelData.map);
        }else if(level==9){
            loadLevelMap(LevelData.map);
        } else if(level==10){
            loadLevelMap(LevelData.map);
        }
        
        // The bird starts with its bottom edge a quarter of the way down the screen; on a 320 px
        // screen with a 37 px sprite, birdY is 80 - 37 = 43.
        birdFrame=0;
        moveUp=false;
        birdY=screenHeight/4-birdSprite.getHeight();
        currentState=stateGame;
        backgroundX=0;
        gameOverShown=false;
        nextLevelShown=false;
        readyShown=false;
        gameWon=false;
        selectedMenuItem=centerMenuIndex;
        

        // Zeroing the scroll puts the map back at its starting x, just past the right edge.
        scrollDistance=0;
        tileStartY=20;
        scrollOffset=0;
        tileDrawY=tileStartY;
        mapScrollX=0;
        gameStatus=1;
        
    }
      /**
       * Pausing whenever the canvas is hidden means play resumes only when the player starts it
       * again.
       */
      protected final void hideNotify() {
        super.hideNotify();
        gameActive = false;

    }



    

    /**
     * Sizes one tile frame at a tenth of the width by 50/640 of the height and lays six frames
     * side by side; on 240 by 320 a frame is 24 by 25 px and the strip is 144 by 25.
     */
    private void loadTileImage(){
     try {
            Image tempTileImage = Image.createImage("/res/item/gameObjects/tile4.png");
            int width=(int)(screenWidth*(100.0/500.0)/2.0);
             int h=(int)(screenHeight*(50.0/320.0)/2.0);
            tileImage = ImageScaler.scale(tempTileImage,width*6,h);
            
     } catch (Exception e) {
     }
    }

    /**
     * The wall is one frame twice the screen width and 11/320 of the screen tall, so drawGround
     * can slide it left by up to its own width and still cover the screen with two copies.
     */
    private void loadWallSprite()
    {
     try {
            Image tempWallImage = Image.createImage("/res/item/background/wall.png");
            // Shifting left by one doubles the screen width.
            int width=screenWidth<<1;
            int h=(int)(screenHeight*(11.0/320.0));
             tempWallImage = ImageScaler.scale(tempWallImage,width,h);
            wallSprite = new Sprite(tempWallImage,tempWallImage.getWidth(), tempWallImage.getHeight());
            
     } catch (Exception e) {
     }
    }
    /**
     * The bird strip holds four equal frames; on 240 by 320 each frame is (int)(37.5) = 37 px
     * wide, the strip is 148 px, and the height is also 37.
     */
    private void loadBirdSprite(){
     try {
            Image tempbirdImage = Image.createImage("/res/item/background/bird.png");
            // The frame width is truncated first and then multiplied by four, so the strip divides
            // evenly into four frames.
            int width=(int)(screenWidth*0.20833333333333337*0.75) << 2;
            int h=(int)(screenHeight*0.15625*0.75);
            tempbirdImage= ImageScaler.scale(tempbirdImage,width,h);
            birdSprite = new Sprite(tempbirdImage,tempbirdImage.getWidth()/4, tempbirdImage.getHeight());
            
     } catch (Exception e) {
     }
    }
    /**
     * Draws the ground strip (two wall copies and four base tiles) at backgroundX, then shifts it
     * left for the next call unless the bird has crashed.
     */
    private void drawGround(Graphics g)
    {
      wallSprite.setFrame(0);
      // The wall sits directly on top of the ground tiles, whose top edge is 50 px above the
      // bottom, adjusted by hudOffset.
      wallSprite.setPosition(backgroundX, screenHeight-50+hudOffset-wallSprite.getHeight());
      wallSprite.paint(g);
      wallSprite.setFrame(0);
      wallSprite.setPosition(wallSprite.getWidth()+backgroundX, screenHeight-50+hudOffset-wallSprite.getHeight());
      wallSprite.paint(g);
      g.drawImage(groundTile, backgroundX, screenHeight-50+hudOffset, Graphics.TOP|Graphics.LEFT);
      g.drawImage(groundTile, backgroundX+groundTile.getWidth(), screenHeight-50+hudOffset, Graphics.TOP|Graphics.LEFT);
      g.drawImage(groundTile, backgroundX+groundTile.getWidth()*2, screenHeight-50+hudOffset, Graphics.TOP|Graphics.LEFT);
      g.drawImage(groundTile, backgroundX+groundTile.getWidth()*3, screenHeight-50+hudOffset, Graphics.TOP|Graphics.LEFT);
      if(!crashed)
      {
      // Once the offset goes more than the wall width plus 5 px to the left, it snaps back to 0;
      // the second wall copy covers the screen while it slides.
      if (backgroundX<-wallSprite.getWidth()-5)
      {
          backgroundX=0;
      }
      else
      {
          // Integer division: a scrollSpeed of 3 moves the ground 1 px per call. paint calls this
          // twice per active frame, so the offset moves twice per frame.
          backgroundX-=scrollSpeed/2;
      }
      }

    }

    /**
     * In the game state, each frame draws the background and ground, then (only while active) the
     * tiles, collision checks, ground again, bird and score, then one overlay, the ads and the
     * corner logo.
     */
    public final void paint(Graphics g) {
        // Uses the live canvas size here, since the stored screen size no longer matches the
        // display.
        if (!orientationOk)
        {
             
            gameActive=false;
            int w = this.getWidth();
            int h = this.getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0,0,w,h);
            g.setColor(255,255,255);
            g.drawString("screen orientation change",w/2,55,Graphics.TOP|Graphics.HCENTER);
            g.drawString("is not supported",w/2,75,Graphics.TOP|Graphics.HCENTER);
            g.drawString("Please switch back to",w/2,95,Graphics.TOP|Graphics.HCENTER);
            g.drawString("previous screen orientation",w/2,115,Graphics.TOP|Graphics.HCENTER);
        }
        else{
             // Clears the full stored screen area before drawing, so nothing from the previous
             // frame shows where the images are smaller than the screen.
             g.setColor(25, 25, 25);
            g.fillRect(0,0, screenWidth, screenHeight);
            g.drawImage(backgroundImage, screenWidth / 2,screenHeight/2 ,Graphics.HCENTER| Graphics.VCENTER);

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 255);

             // For Game state
            if (currentState == stateGame) {
                // The game background is drawn over the general background for the game state
                // only.
                g.drawImage(gameBackground, screenWidth / 2, screenHeight /2, Graphics.HCENTER | Graphics.VCENTER);
                drawGround(g);
                
                // Collision is tested here while drawing, so tiles only hit the bird while the
                // game is active and the canvas is being painted.
                if (gameActive) {
                          // All 384 rows are walked every frame, including those off screen.

                         for(int yPos=0;yPos<mapRows;yPos++){

                                      for(int xPos=0;xPos<mapColumns;xPos++){
                                         // Tile value 6 is the goal; touching it on level 10 wins,
                                         // and on any earlier level it only sets the next-level
                                         // overlay, while play keeps running.
                                         if(this.levelMap[yPos][xPos]==6)
                                        {
                                            this.goalSprite.setFrame(5);
                                            this.goalSprite.setPosition(mapScrollX+tileOriginX, tileDrawY);

                                            goalSprite.paint(g);
                                            // The bird sprite still holds the position set on the
                                            // previous frame, since it is moved only after the
                                            // grid is drawn.
                                            if(birdSprite.collidesWith(goalSprite, false))
                                            {
                                                if (level==10)
                                                {
                                                    gameWon=true;
                                                }
                                                else
                                                {
                                                    nextLevelShown=true;
                                                }
                                            }
                                        }
                                         // Tiles 1, 2 and 3 are obstacles using frames 0, 1 and 2.
                                         // The art is opaque, so the frames' bounds serve as hit
                                         // tests (MicroEmulator's pixel-level test throws for any
                                         // frame but the first). A hit sets crashed, which also
                                         // stops the ground scrolling.
                                         if(this.levelMap[yPos][xPos]==1)
                                         {
                                            this.obstacleSprite.setFrame(0);
                                            this.obstacleSprite.setPosition(mapScrollX+tileOriginX, tileDrawY);

                                            obstacleSprite.paint(g);
                                            if(this.obstacleSprite.collidesWith(birdSprite, false))
                                            {
                                                crashed=true;
                                            }

                                        }
                                         if(this.levelMap[yPos][xPos]==2)
                                         {
                                            this.obstacleSprite.setFrame(1);
                                            this.obstacleSprite.setPosition(mapScrollX+tileOriginX, tileDrawY);
                                            obstacleSprite.paint(g);
                                            if(this.obstacleSprite.collidesWith(birdSprite, false))
                                            {
                                                crashed=true;

                                            }

                                        }
                                         if(this.levelMap[yPos][xPos]==3)
                                         {
                                            this.obstacleSprite.setFrame(2);
                                            this.obstacleSprite.setPosition(mapScrollX+tileOriginX, tileDrawY);
                                            obstacleSprite.paint(g);
                                            if(this.obstacleSprite.collidesWith(birdSprite, false))
                                            {
                                                crashed=true;

                                            }

                                        }
                                        // Columns advance down the screen by one frame width (tile
                                        // strip width / 6), so 13 columns on a 240 by 320 screen
                                        // span 13 * 24 = 312 px from y = 20.
                                        tileDrawY=tileDrawY+tileImage.getWidth()/6;
                                    
                                      }
                                      
                                      // Each new row starts again at the top y.
                                      tileDrawY=tileStartY;
                                      // Rows advance across the screen by the tile strip height;
                                      // with 25 px rows, row 10 starts 250 px after row 0.
                                      mapScrollX=mapScrollX+tileImage.getHeight();

                             
                              }
                         // The next frame starts drawing the map scrollDistance px to the left of
                         // tileOriginX; with scrollDistance 30 on a 240 px screen, row 0 is drawn
                         // at x = 210.
                         mapScrollX=-scrollDistance;
                         // Drawing the ground again after the tiles keeps it in front of any tile
                         // that reaches it; this call also advances the ground scroll a second
                         // time.
                         drawGround(g);
                         birdSprite.setFrame(birdFrame);
                         // The bird stays centred on a quarter of the screen width; on 240 px with
                         // a 37 px frame its left edge is 60 - 18 = 42.
                         birdSprite.setPosition((screenWidth / 4)-birdSprite.getWidth()/2,birdY);
                         birdSprite.paint(g);
                         g.setFont(font);
                         g.setColor(0,0,0);
                         // The score badge is anchored at its top right just below the top ad
                         // edge, and the number is drawn a quarter of the way down the badge.
                         g.drawImage(scoreImage, screenWidth, 50-hudOffset, Graphics.TOP|Graphics.RIGHT);
                         g.drawString(""+(int)currentScore, screenWidth, 50-hudOffset+scoreImage.getHeight()/4, Graphics.TOP|Graphics.RIGHT);
                }
                // Help takes priority over every other overlay because startGame sets it together
                // with the other flags.
                if(showingHelp) {
                    g.drawImage(helpImage, 0,0, Graphics.TOP | Graphics.LEFT);
                }
                else if(readyShown)
                {
                    // The ready image is placed using the game over image's height, which matches
                    // because both are scaled to the same size.
                    g.drawImage(readyImage, screenWidth / 2, screenHeight / 2-(gameOverImage.getHeight()/2), Graphics.HCENTER | Graphics.VCENTER);
                   
                }
                    else if(!readyShown && !gameActive && !gameOverShown && !nextLevelShown && !gameWon){
                    // With no other overlay and the game not active, the pause image shows; this
                    // is what the player sees after a tap on an ad or a back key.
                    g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2-(pauseImage.getHeight()/2), Graphics.HCENTER | Graphics.VCENTER);
                        }
                else if(gameOverShown){
                    g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2-(gameOverImage.getHeight()/2), Graphics.HCENTER | Graphics.VCENTER);

                        }
                else if(nextLevelShown){
                    g.drawImage(nextLevelImage, screenWidth / 2, screenHeight / 2-(nextLevelImage.getHeight()/2), Graphics.HCENTER | Graphics.VCENTER);

                }
                else if(gameWon){
                    
                    g.drawImage(youWonImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                    }
            g.setColor(255, 255, 255);

           // The catch lets the rest of the frame draw when the ad images in AdData are still
           // null, since drawImage and getWidth throw on a null image.
           try {
                                if (selectedMenuItem == 0) {
                                    g.setColor(246, 234, 46);

                                    // Highlight the selected top ad
                                    g.fillRect(0,(50-hudOffset), AdData.bottomAdImage.getWidth(),2);
                                }

                                // Only the two ad positions get a yellow highlight; the game
                                // position (centerMenuIndex) draws none.
                                if (selectedMenuItem == centerMenuIndex + 1) {
                                    g.setColor(246, 234, 46);
                                    // Highlight the selected bottom ad
                                    g.fillRect(0,(screenHeight - 50 - 2+hudOffset), AdData.topAdImage.getWidth(),AdData.topAdImage.getHeight());
                                }

                                // The top ad is anchored by its bottom edge at 50 - hudOffset, so
                                // it fills the band above the play area.
                                if (adVisible[0]) {
                                    g.drawImage(AdData.topAdImage, 0, (50 - hudOffset), Graphics.BOTTOM | Graphics.LEFT);
                                }
                                if (adVisible[1]) {
                                    g.drawImage(AdData.bottomAdImage, 0, (screenHeight - 50 + hudOffset), Graphics.TOP | Graphics.LEFT);
                                }
            } catch (Exception e) {
            }

              // For Corner Logo
      g.drawImage(ImageScaler.cornerImage, (screenWidth- ImageScaler.cornerImage.getWidth()),screenHeight,Graphics.BOTTOM|Graphics.LEFT);

            } else if (currentState == stateHelp) {
                    helpScreen.paint(g);
                } 
                    else if (currentState == stateMenu) {
                   // Draw menu Screen
                    menuScreen.paint(g);
               }
        }
    }

      private void loadLevelMap(int [] [] map) {
        for (int row = 0; row < this.mapRows; row++) {
            for (int col = 0; col < this.mapColumns; col++) {
                levelMap[row][col] = map[row][col];
            }
        }
    }

      /**
       * Advances one tick: ends the game if the bird has sunk onto the wall, keeps it below the
       * top ad band, then moves it up or down and scrolls the map by scrollSpeed.
       */
      final void updateBird() {
     // Compares the sprite's drawn y, not birdY, so the ground check uses the position from the
     // last painted frame.
     if(birdSprite.getY()>wallSprite.getY()-birdSprite.getHeight()/2)
     {
         birdFrame=2;
        System.out.println("game OVer");
        birdY=wallSprite.getY()-birdSprite.getHeight()/2;
            gameOver();
            
     }  if(birdY<50-hudOffset)
     {
         // The bird cannot rise above the lower edge of the top ad band.
         birdY=50-hudOffset;
     }
     // A press makes the bird rise faster than it falls: on a 320 px screen it climbs 10 px a tick
     // and drops (int)(320 / 70) = 4 px a tick.
     if(moveUp)
     {

         birdFrame=3;
         birdY-=(screenHeight/30);
     }
     else
       {
         birdFrame=1;
          birdY+=screenHeight/70;

       }
    // The map scrolls whenever this runs, whether or not the bird just hit the ground.
    scrollDistance+=scrollSpeed;
      }
      /**
       * Ends the current run: vibrates for one second, shows the game over overlay, stops play and
       * saves a new record if the score beat it.
       */
      public final void gameOver() 
    {
        Display.getDisplay(midlet).vibrate(1000);
        gameOverShown=true;
        gameActive=false;
        gameStatus=2;
        // The record is saved only when it is strictly beaten; an equal score leaves the stored
        // value unchanged.
        if(currentScore>maxScore)
        {
            maxScore=currentScore;
            PrefsStore.set("MAXscore", ""+maxScore);

        }
        
    }

     /**
      * Only switches state; it does not trigger a repaint itself.
      */
     static void showHelp() {
        currentState = stateHelp;
    }
    
     /**
      * serviceRepaints makes the repaint requested just before it finish before this returns, so
      * the frame is drawn before the caller continues.
      */
     public final void requestRedraw() {
        this.repaint();
        this.serviceRepaints();
    }
    

    /**
     * In the game state, up and down keys move the selection among the ads and the game, fire acts
     * on it, and back returns to the menu; other states forward the key.
     */
    protected final void keyPressed(int keyStroke) {
        if(orientationOk){
            if (currentState == stateGame) {
                // The codes handled are the up and down keys (-1, -2), the fire key (-5) and the
                // back soft key (-7).
                switch (keyStroke) {
                            case -1:
                                        // Go to previous item
                                        selectedMenuItem--;
                                        // Play runs only while the game position is selected: from
                                        // 1, up goes to 0 and pauses; a second up goes to -1,
                                        // wraps to lastMenuIndex 2 and stays paused.
                                        if( selectedMenuItem!=centerMenuIndex ){
                                            gameActive = false;
                                        }
                                        if( selectedMenuItem==centerMenuIndex ){
                                            gameActive = true;
                                        }
                                        // Wrap around to the last item
                                        if(selectedMenuItem<firstMenuIndex){
                                            // The wrap happens after the active check, so wrapping
                                            // always lands on an ad and leaves the game paused
                                            // when both ads are visible.
                                            selectedMenuItem=lastMenuIndex;
                                        }
                                        break;

                            case -2:
                                        // Go to next item
                                    selectedMenuItem++;
                                    // From the bottom ad at 2, down goes to 3, pauses, and then
                                    // wraps to firstMenuIndex 0.
                                    if( selectedMenuItem!=centerMenuIndex){
                                        gameActive = false;
                                    }
                                    if( selectedMenuItem==centerMenuIndex){
                                        gameActive = true;
                                    }
                                    if (selectedMenuItem > lastMenuIndex) {
                                        selectedMenuItem = firstMenuIndex; //initial first element is selected if overflows downwards from last item
                                    }
                                    break;


                            // Pauses before leaving, so the game is stopped when the player comes
                            // back.
                            case -7:// back

                                            gameActive=false;
                                        midlet.goToMenu();

                                        break;


                            // Fire either opens the selected ad, leaves help, or makes the bird
                            // rise, depending on the current selection.
                            case -5:// fire key

                                        flap();
                                        break;
                        }
            }else if (currentState == stateHelp) {
                    helpScreen.keyPressed(keyStroke);
                
                } else if (currentState == stateMenu ) {
                    menuScreen.keyPressed(keyStroke);
                }
                // Every handled key redraws at once, in every state, so a selection or overlay
                // change shows without waiting for the next frame.
                requestRedraw();
        }
    }

   /**
    * Releasing any key stops the rise only while playing, so the bird then falls again.
    */
   protected final void keyReleased(int keyCode)
   {
       if(orientationOk && gameActive)
       moveUp=false;

        
   }
   /**
    * Acts on the current selection: an ad position pauses and opens the ad link, and the game
    * position dismisses help (showing the ready overlay) or starts play with the bird rising.
    */
   private void flap()
   {
       // Both ad positions open the same link, AdData.bottomAdLink.
       if (selectedMenuItem == 0){
       gameActive = false;
       openAdLink();

       }
       else if (selectedMenuItem == centerMenuIndex+1) {
               gameActive = false;
               openAdLink();
        }
         else{
                    // The first press after startGame only swaps help for the ready overlay; a
                    // second press starts play.
                    if(showingHelp)
                    {
                        showingHelp=false;
                        readyShown=true;
                    }
                    else{
                        gameActive=true;
                        moveUp=true;
                    }
           }

   }

 /**
  * Taps in the top or bottom ad band (outside the corner logo column) select that ad and act on
  * it; any other tap dismisses help or starts play.
  */
 protected final void pointerPressed(int x, int y) {
        if(orientationOk){

                if (currentState == stateGame) {
                 // The top band is everything above y = 50 - hudOffset left of the corner logo.
                 if ((x < screenWidth - ImageScaler.cornerImage.getWidth()) && y < 50-hudOffset ) {
                    // Cliciked on top Ad
                     System.out.println("Top ADS");
                    selectedMenuItem = 0;
                    flap();
                } else if ((x < screenWidth - ImageScaler.cornerImage.getWidth())
                        && y > (screenHeight - 50+hudOffset)) {
                    // Cliciked on bottom Ad
                    System.out.println("Bottom ADS");
                    selectedMenuItem = centerMenuIndex + 1;
                    flap();
                }
                else {
                    
                    // The first tap swaps help for the ready overlay.
                    if(showingHelp)
                    {
                        showingHelp=false;
                        readyShown=true;
                    }
                    else
                    {
                        // A tap while paused only resumes play; the bird rises only on taps made
                        // while already active.
                        if(gameActive)
                        moveUp=true;
                        gameActive=true;
                    }
           }

              
                requestRedraw();
            }else if (currentState == stateHelp) {
                    helpScreen.pointerPressed(x, y);
                } else if (currentState == stateMenu ) {
                    menuScreen.pointerPressed(x, y);
                }

        }
    }                                               
 /**
  * Drags are ignored.
  */
 protected final void pointerDragged(int x, int y) {
 }
    /**
     * Lifting the pointer always stops the rise; lifting it over the corner logo at the bottom
     * right pauses and opens the menu.
     */
    protected final void pointerReleased(int x, int y) {
       if (orientationOk) {
           moveUp = false;
                    // This region overlaps the bottom ad band, but the bottom ad press test only
                    // covers x left of the logo, so a press and release here never do both.
                    if ((x > (screenWidth - ImageScaler.cornerImage.getWidth())) && y > (screenHeight - 50+hudOffset)) {
                        gameActive = false;
                        midlet.goToMenu();
                    }
       }
    }


    /**
     * Takes the image from element 0 and the link from element 1 of the received vector and uses
     * them for both ad slots, then redraws.
     */
    public final void adsReceived(Vector adObjects) {
            // Both slots get the same image and link; a vector with fewer than two elements makes
            // elementAt throw.
            AdData.bottomAdImage = (Image) adObjects.elementAt(0);
            AdData.bottomAdLink = (String) adObjects.elementAt(1);

            // A null image puts the fallback image and fallback link in that slot, so paint still
            // has something to draw.
            AdData.topAdImage = (Image) adObjects.elementAt(0);
            AdData.topAdLink = (String) adObjects.elementAt(1);

            // If image is null in response even
            // after proper loading then load fallback image
            if (AdData.bottomAdImage == null) {
                AdData.bottomAdImage = adFallbackImage;
                AdData.bottomAdLink = "http://www.fallback-ads.example/";
            }
            if (AdData.topAdImage == null) {
                AdData.topAdImage = adFallbackImage;
                AdData.topAdLink = "http://www.fallback-ads.example/";
            }

            requestRedraw();
    }


    /**
     * On any error, both slots get the fallback image and link, whatever the error id; no redraw
     * is requested here.
     */
    public final void adsReceivedError(final int errorId) {
        // Fall back to default images
        try{
            AdData.bottomAdImage = adFallbackImage;
            AdData.topAdImage =adFallbackImage;

            AdData.bottomAdLink ="http://www.fallback-ads.example/";
            AdData.topAdLink ="http://www.fallback-ads.example/";
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Open Browser
    private void openAdLink()
    {
        // Any failure from platformRequest, such as no link set yet, is ignored and the game stays
        // paused.
        try {
            midlet.platformRequest(AdData.bottomAdLink);
        } catch (Exception e) {
        
        }
    }
}
