/*
 * Shows a scrolling map of 16-pixel tiles where the player picks one of three destinations, with
 * drifting clouds drawn over it. enter() loads the 20×20 tile bytes from a resource, records the
 * pixel position of each marker tile, resets the shared Camera and seeds the clouds. After that,
 * tick() moves the selection between destinations, refresh() steers the camera toward the selected
 * one and drifts the clouds, and paint() draws tiles, labels, arrows and clouds. The sprites and
 * the cloud list are static and shared by the single instance.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class CityMapScreen extends GameScreen {
  /**
   * Lazily created singleton returned by getInstance and cleared by staticSuperCleaningRoutine.
   */
  private static CityMapScreen instance;
  
  private static SpriteSheet citiTiles;
  
  private static SpriteSheet arrowSprite;
  
  private static Image smallIcon;
  
  public static Image[] cloudImages;
  
  private static Image[] iconImages;
  
  /**
   * Cloud positions: each IntPoint's x and y are map pixels, and z (0 or 1) picks both the cloud
   * image and its drift speed.
   */
  private static Vector floaters;
  
  private int mapWidth;
  
  private int mapHeight;
  
  /**
   * Fixed at three; it sizes locations and matches the three names and the three icon images.
   */
  private int locationCount = 3;
  
  private byte[] mapData;
  
  public int selectedLocation = 0;
  
  /**
   * Pixel top-left of each destination tile, filled in enter() in the row-major order of the map
   * data.
   */
  private IntPoint[] locations;
  
  private String[] locationNames;
  
  private MenuItem chooseButton;
  
  private MenuItem exitButton;
  
  /**
   * Arrow bob counter, advanced once per paint and wrapped to 0..7.
   */
  private int animTick;
  
  public static CityMapScreen getInstance() {
    if (instance == null)
      instance = new CityMapScreen(); 
    return instance;
  }
  
  protected final void confirmExit() {
    GameCanvas.showConfirm("Bạn có muốn thoát không?", new QuitAction(this));
  }
  
  /**
   * When the avatar's gender is 0 the map is skipped and character creation opens instead, unless
   * a network request is still busy, in which case nothing happens.
   */
  public final void enter() {
    if (GameMidlet.myAvatar.gender == 0) {
      if (NetworkUtil.busy)
        return; 
      CharacterCreateScreen.getInstance().enter();
      GameCanvas.closeDialog();
      return;
    } 
    GameCanvas.selectionWheel.visible = false;
    MidiPlayer.stopMusic();
    MidiPlayer.playTrack(MidiPlayer.trackPath);
    // The map is a fixed 20×20 grid of 16-pixel tiles, 320×320 pixels.
    this.mapWidth = 20;
    this.mapHeight = 20;
    this.mapData = new byte[this.mapWidth * this.mapHeight];
    int locIndex = 0;
    // One byte per tile is read in row-major order; a failed read is logged and the loop carries
    // on with the remaining tiles.
    InputStream resourceAsStream = CalraRel.getResourceAsStream("".getClass(), "/map/cityMap/citiMap", "p");
    for (int row = 0; row < this.mapHeight; row++) {
      for (int col = 0; col < this.mapWidth; col++) {
        try {
          this.mapData[row * this.mapWidth + col] = (byte)resourceAsStream.read();
          // Byte value 49 marks a destination; the data must hold exactly three such tiles, since
          // locIndex indexes a three-slot array and refresh and paint read all three.
          if (this.mapData[row * this.mapWidth + col] == 49) {
            this.locations[locIndex] = new IntPoint();
            // Shifting by 4 turns tile indices into pixels: the tile at column 5, row 3 sits at
            // (80, 48).
            this.locations[locIndex].x = col << 4;
            (this.locations[locIndex]).y = row << 4;
            locIndex++;
          } 
        } catch (IOException e) {
          e.printStackTrace();
        } 
      } 
    } 
    try {
      resourceAsStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    } 
    Camera.scrollX = 0;
    Camera.scrollY = 0;
    Camera.targetX = 0;
    Camera.targetY = 0;
    // Camera limits keep the view inside the map; with a 240-pixel-wide screen maxX is 320 − 240 =
    // 80.
    Camera.maxX = (this.mapWidth << 4) - GameCanvas.screenWidth;
    Camera.maxY = (this.mapWidth << 4) - GameCanvas.screenHeight;
    Camera.locked = false;
    Bus.active = false;
    GameMidlet.myAvatar.setAction(0);
    GameCanvas.tileMap.mapIndex = -1;
    // The static cloud list must exist here, so after staticSuperCleaningRoutine the setup in
    // staticClinitSuperClone has to run before this screen is entered again.
    floaters.removeAllElements();
    // Seven clouds start 32 pixels apart from x = 50, so the last is at 6 × 32 + 50 = 242, each in
    // a random one of ten bands 32 pixels apart.
    for (int i = 0; i < 7; i++)
      floaters.addElement(new IntPoint(i * (this.mapWidth << 4) / 10 + 50, GameCanvas.tileMap.random.nextInt(10) * ((this.mapWidth << 4) / 10) + 20, GameCanvas.tileMap.random.nextInt(2))); 
    // The soft key confirms the choice through AreaEntryAction and the fire key leaves through
    // CloseScreenAction.
    this.rightSoftCommand = this.chooseButton;
    this.fireCommand = this.exitButton;
    // The loading dialog is left open while a network request is pending.
    if (!NetworkUtil.busy)
      GameCanvas.closeDialog(); 
    super.enter();
  }
  
  public CityMapScreen() {
    this.locations = new IntPoint[this.locationCount];
    this.locationNames = new String[] { "Khu giải trí", "Công viên", "Nông trại" };
    this.animTick = 0;
    this.chooseButton = new MenuItem("Chọn", new AreaEntryAction(this));
    this.exitButton = new MenuItem("Thoát", new CloseScreenAction(this));
  }
  
  public final void refresh() {
    Camera.getInstance().followPlayer();
    // Centres the selected destination on screen, then clamps so the view never leaves the
    // 320-pixel map: a destination at x = 16 with centerX 120 gives −104, clamped to 0.
    Camera.targetX = (this.locations[this.selectedLocation]).x - GameCanvas.centerX;
    Camera.targetY = (this.locations[this.selectedLocation]).y - GameCanvas.centerY;
    if (Camera.targetX < 0)
      Camera.targetX = 0; 
    if (Camera.targetX + GameCanvas.screenWidth > this.mapWidth << 4)
      Camera.targetX = (this.mapWidth << 4) - GameCanvas.screenWidth; 
    if (Camera.targetY < 0)
      Camera.targetY = 0; 
    if (Camera.targetY + GameCanvas.screenHeight > this.mapHeight << 4)
      Camera.targetY = (this.mapHeight << 4) - GameCanvas.screenHeight; 
    for (int i = 0; i < floaters.size(); i++) {
      IntPoint cloudPoint = (IntPoint)floaters.elementAt(i);
      // z = 0 clouds move 1 pixel only on ticks where tickCounter % 5 == 1; z = 1 clouds move 1
      // pixel every tick and 2 on those ticks.
      cloudPoint.x -= cloudPoint.z + ((GameCanvas.tickCounter % 5 == 1) ? 1 : 0);
      // A cloud more than 50 pixels past the left edge respawns beyond the right edge at x 320,
      // 370, 420 or 470, with a new band and speed.
      if (cloudPoint.x < -50) {
        cloudPoint.x = GameCanvas.tileMap.random.nextInt(4) * 50 + (this.mapWidth << 4);
        cloudPoint.y = GameCanvas.tileMap.random.nextInt(10) * ((this.mapWidth << 4) / 10) + 10;
        cloudPoint.z = GameCanvas.tileMap.random.nextInt(2);
      } 
    } 
  }
  
  public final void tick() {
    super.tick();
    // Each key flag is cleared when handled, so a press moves the selection one step, and only one
    // key is handled per tick. Flag 8 moves 0 or 1 to 2, flag 2 moves 2 to 0, flag 6 moves 1 to 0
    // and flag 4 moves 0 or 2 to 1; any other pairing leaves the selection as it is.
    if (GameCanvas.keyPressedFlags[8]) {
      GameCanvas.keyPressedFlags[8] = false;
      if (this.selectedLocation == 0) {
        this.selectedLocation = 2;
      } else if (this.selectedLocation == 1) {
        this.selectedLocation = 2;
      } 
    } else if (GameCanvas.keyPressedFlags[2]) {
      GameCanvas.keyPressedFlags[2] = false;
      if (this.selectedLocation == 2)
        this.selectedLocation = 0; 
    } else if (GameCanvas.keyPressedFlags[6]) {
      GameCanvas.keyPressedFlags[6] = false;
      if (this.selectedLocation == 1)
        this.selectedLocation = 0; 
    } else if (GameCanvas.keyPressedFlags[4]) {
      GameCanvas.keyPressedFlags[4] = false;
      if (this.selectedLocation == 0) {
        this.selectedLocation = 1;
      } else if (this.selectedLocation == 2) {
        this.selectedLocation = 1;
      } 
    } 
  }
  
  public final void paint(Graphics g) {
    g.setColor(1);
    g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    g.translate(0, 0);
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    // From here on drawing is in map pixels, shifted by the camera scroll.
    g.translate(-Camera.scrollX, -Camera.scrollY);
    int endRow, endCol, startRow, startCol;
    // Only tiles in view are drawn: with scrollY 40 and a 320-pixel screen, rows run from 2 up to
    // 360 / 16 + 1 = 23, clamped to 20.
    if ((endRow = (Camera.scrollY + GameCanvas.screenHeight) / 16 + 1) > this.mapHeight)
      endRow = this.mapHeight; 
    if ((endCol = (Camera.scrollX + GameCanvas.screenWidth) / 16 + 1) > this.mapWidth)
      endCol = this.mapWidth; 
    if ((startRow = Camera.scrollY / 16) < 0)
      startRow = 0; 
    if ((startCol = Camera.scrollX / 16) < 0)
      startCol = 0; 
    for (int j = startRow; j < endRow; j++) {
      for (int k = startCol; k < endCol; k++)
        citiTiles.drawFrame(this.mapData[j * this.mapWidth + k], k << 4, j << 4, 0, g); 
    } 
    for (int i = 0; i < this.locationCount; i++) {
      int locX = (this.locations[i]).x;
      int locY = (this.locations[i]).y;
      // Label positions are pulled inside on-screen margins (50 top, 20 bottom, 30 left, 20
      // right), so names of off-screen destinations stay readable; icons and arrows still use the
      // real position.
      if (locY < Camera.scrollY + 50)
        locY = Camera.scrollY + 50; 
      if (locY > Camera.scrollY + GameCanvas.screenHeight - 20)
        locY = Camera.scrollY + GameCanvas.screenHeight - 20; 
      if (locX < Camera.scrollX + 30)
        locX = Camera.scrollX + 30; 
      if (locX > Camera.scrollX + GameCanvas.screenWidth - 20)
        locX = Camera.scrollX + GameCanvas.screenWidth - 20; 
      // The selected destination shows its own icon and lifts its name to 60 pixels above instead
      // of 25.
      if (i != this.selectedLocation) {
        TextRenderer.titleFont.drawString(g, this.locationNames[i], locX + 10, locY - 25, 2);
        g.drawImage(smallIcon, (this.locations[i]).x + 8, (this.locations[i]).y + 10, Graphics.HCENTER | Graphics.BOTTOM);
      } else {
        TextRenderer.titleFont.drawString(g, this.locationNames[i], locX + 10, locY - 60, 2);
        g.drawImage(iconImages[i], (this.locations[i]).x + 8, (this.locations[i]).y + 10, Graphics.HCENTER | Graphics.BOTTOM);
      } 
    } 
    // animTick runs 0..7, so the arrows bob by animTick / 2, that is 0 to 3 pixels.
    if (this.animTick >= 8)
      this.animTick = 0; 
    if (this.selectedLocation == 0) {
      arrowSprite.drawFrame(0, this.locations[0].x - 30 + this.animTick / 2, this.locations[0].y, 4, g);
      arrowSprite.drawFrame(0, this.locations[0].x, this.locations[0].y + 30 + this.animTick / 2, 1, g);
    } else if (this.selectedLocation == 1) {
      arrowSprite.drawFrame(0, this.locations[1].x + 30 + this.animTick / 2, this.locations[1].y, 5, g);
      arrowSprite.drawFrame(0, this.locations[1].x, this.locations[1].y + 30 + this.animTick / 2, 1, g);
    } else if (this.selectedLocation == 2) {
      arrowSprite.drawFrame(0, this.locations[2].x - 30 + this.animTick / 2, this.locations[2].y, 4, g);
      arrowSprite.drawFrame(0, this.locations[2].x, this.locations[2].y - 30 + this.animTick / 2, 0, g);
    } 
    this.animTick++;
    for (int idx = 0; idx < floaters.size(); idx++) {
      IntPoint cloudPoint;
      // Clouds are drawn only within 30 pixels horizontally and 20 vertically of the view.
      if ((cloudPoint = (IntPoint)floaters.elementAt(idx)).x > Camera.scrollX - 30 && cloudPoint.x < Camera.scrollX + 30 + GameCanvas.screenWidth && cloudPoint.y > Camera.scrollY - 20 && cloudPoint.y < Camera.scrollY + 20 + GameCanvas.screenHeight)
        g.drawImage(cloudImages[cloudPoint.z], cloudPoint.x, cloudPoint.y, Graphics.HCENTER | Graphics.VCENTER); 
    } 
    GameCanvas.tileMap.paintOverlay(g);
    super.paint(g);
  }
  
  static {
    // Loads the shared sprites on class load; iconImages is indexed by destination, so destination
    // 1 uses icon3 and destination 2 uses icon2.
    CalraRel.classLoaded("p");
    citiTiles = new SpriteSheet(GameUtils.loadImage("/map/cityMap/citiMap.png"), 16, 16);
    arrowSprite = new SpriteSheet(GameUtils.loadImage("/arrowup.png"), 13, 11);
    floaters = new Vector();
    (cloudImages = new Image[2])[0] = GameUtils.loadImage("/map/cityMap/smallClound.png");
    cloudImages[1] = GameUtils.loadImage("/map/cityMap/mediumClound.png");
    (iconImages = new Image[3])[0] = GameUtils.loadImage("/map/cityMap/icon1.png");
    iconImages[1] = GameUtils.loadImage("/map/cityMap/icon3.png");
    iconImages[2] = GameUtils.loadImage("/map/cityMap/icon2.png");
    smallIcon = GameUtils.loadImage("/map/cityMap/small_icon.png");
  }
  
  /**
   * Repeats the static initializer so the shared assets can be rebuilt after
   * staticSuperCleaningRoutine has dropped them.
   */
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("p");
    citiTiles = new SpriteSheet(GameUtils.loadImage("/map/cityMap/citiMap.png"), 16, 16);
    arrowSprite = new SpriteSheet(GameUtils.loadImage("/arrowup.png"), 13, 11);
    floaters = new Vector();
    (cloudImages = new Image[2])[0] = GameUtils.loadImage("/map/cityMap/smallClound.png");
    cloudImages[1] = GameUtils.loadImage("/map/cityMap/mediumClound.png");
    (iconImages = new Image[3])[0] = GameUtils.loadImage("/map/cityMap/icon1.png");
    iconImages[1] = GameUtils.loadImage("/map/cityMap/icon3.png");
    iconImages[2] = GameUtils.loadImage("/map/cityMap/icon2.png");
    smallIcon = GameUtils.loadImage("/map/cityMap/small_icon.png");
  }
  
  /**
   * Drops the singleton and every shared asset; until staticClinitSuperClone runs again, enter and
   * paint cannot be used.
   */
  public static void staticSuperCleaningRoutine() {
    instance = null;
    citiTiles = null;
    arrowSprite = null;
    smallIcon = null;
    cloudImages = null;
    iconImages = null;
    floaters = null;
  }
}
