/*
 * Hosts the game in an 800x600 Swing panel whose left 600x600 is the play field and whose right
 * strip is a HUD. The constructor loads the images, wave sounds and MIDI track, then builds the
 * three scenes. addNotify starts a thread that loops update, render to an off-screen image, blit,
 * sound flush and frame pacing until running is cleared, then exits the JVM. SCENE picks Title
 * (0), MainGame (1) or Ending (2) for drawing; only MainGame is updated here.
 */
package game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements Runnable{

    private static final long serialVersionUID = 1L;

    /**
     * Play-field size; the panel is 800 wide, so x from WIDTH onward is the side panel.
     */
    public static final int WIDTH = 600;
    public static final int HEIGHT = 600;

    private FPS fps;
    private Graphics dbg;
    private Image dbImage = null;

    private KeyCheck keyCheck;
    private Thread thread;
    private volatile boolean running = false;

    private int SCENE = 0;

    //セクションクラス
    public Title title;
    public MainGame mainGame;
    public Ending ending;

    /**
     * Loaded into WaveEngine in this order by the constructor.
     */
    private static final String[] waveNames={
        "tama1.wav","puu27.wav","bom17_c.wav","crash21.wav","pyoro40_b.wav",
        "power07.wav","puu35_a.wav","metal25_a.wav","piko1.wav","soft-c01.wav"
    };

    /**
     * Filled by the constructor so that images[i] belongs to imageNames[i]; getImage relies on
     * that pairing.
     */
    private static Image[] images;
    private static String[] imageNames={
        "0001.gif","0002.gif","0003.gif",
        "arrowA.gif","arrowB.gif","arrowC.gif","arrowD.gif",
        "back01.gif","back02.gif","ballA.gif","ballA2.gif","ballB.gif",
        "beam.gif","bigBallB.gif","bigFireA.gif","bigFireB.gif","blueAura.gif","boss.gif",
        "effect1.gif","effect10.gif","effect2.gif","effect3.gif","effect4.gif","effect5.gif",
        "effect6.gif","effect7.gif","effect8.gif","effect9.gif",
        "enemy.gif","enemy2.gif","enemy3.gif","enemy4.gif","enemy5.gif","enemy6.gif","enemy7.gif",
        "enemy8.gif","enemy9.gif","explosion.gif",
        "fireA.gif","fireB.gif","gameclear.gif","gameover.gif",
        "iceA.gif","icon1.gif","icon2.gif",
        "mainTitle.gif","mineA.gif","mineB.gif",
        "numberFont1.gif","numberFont2.gif","numberFont3.gif","numberFont4.gif",
        "player.gif","player2.gif","player3.gif","playerIcon.gif","playerMain.gif","please.gif",
        "shotA.gif","shotB.gif","shotC.gif",
        "title.gif","wideB.gif","yellowAura.gif","boss2.gif"
    };

    public MainPanel()
    {
        setPreferredSize(new Dimension(800,600));
        setSize(800,600);

        fps = new FPS();
        setFocusable(true);
        keyCheck = new KeyCheck(this);
        addKeyListener(keyCheck);

        images = new Image[imageNames.length];
        for(int i=0;i<imageNames.length;i++){
            images[i]=Game.loadImage(getClass().getResource("image/"+imageNames[i]));
        }

        // A sound that fails to load is printed and skipped, and loading goes on.
        for(int i=0;i<waveNames.length;i++){
            try{
                WaveEngine.load("wave/"+waveNames[i]);
            }catch(UnsupportedAudioFileException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }catch(LineUnavailableException e){
                e.printStackTrace();
            }
        }

        // Invalid MIDI data exits the program, while an unavailable device or I/O error is only
        // printed.
        try{
            MidiEngine.load("midi/tamco07.mid");
        }catch(MidiUnavailableException e){
            e.printStackTrace();
        }catch(InvalidMidiDataException e){
            e.printStackTrace();
            System.exit(0);
        }catch(IOException e){
            e.printStackTrace();
        }

        title=new Title(this);
        mainGame=new MainGame(this);
        ending=new Ending(this);
    }

    //画像の名前を指定して、その画像が返される。
    public Image getImage(String Name){
        // Linear search by exact name; an unknown name prints a message and yields null to the
        // caller.
        for(int i=0;i<imageNames.length;i++){
            if(imageNames[i].equals(Name)){
                return images[i];
            }
        }
        System.out.println("この名前の画像はありません。 ：\u3000"+Name);
        return null;
    }

    //ゲームの更新（Updation）
    private void gameUpdate()
    {
        // Only the main game is updated per frame here; the title and ending are only drawn.
        if(SCENE==1)
        {
            mainGame.update();
        }
    }

    /**
     * Filled over the previous frame's back buffer with alpha 100, so old content fades gradually
     * instead of being cleared.
     */
    private static final Color color=new Color(0,0,0,100);
    private static final int SUB_PANEL_MARGIN=15;

    //レンダリング
    private void gameRender()
    {
        //コンテクストの初期化
        if(dbImage == null){
            // Created lazily at the panel's current width; createImage gives null until the panel
            // is displayable, and that frame is skipped.
            dbImage = createImage(getWidth(),HEIGHT);
            if(dbImage == null){
                System.out.println("dbImage is null");
                return;
            }else{
                dbg = dbImage.getGraphics();
            }
        }

        //背景のレンダリング
        dbg.setColor(color);
        dbg.fillRect(0,0,WIDTH,HEIGHT);

        if(SCENE==0)
        {
            title.draw(dbg);
        }

        //メインゲームのレンダリング
        if(SCENE==1)
        {
            mainGame.draw(dbg);
            //スコアの表示
            dbg.setColor(Color.WHITE);
            dbg.drawString("SCORE:"+String.valueOf(mainGame.SCORE),520,10);
        }
        if(SCENE==2)
        {
            ending.draw(dbg);
        }

        dbg.setColor(Color.BLUE);
        dbg.drawString(fps.getFPS(),30,10);
        //表示
        subPanelRender(dbg);
    }

    private void subPanelRender(Graphics g)
    {
        g.setColor(Color.BLACK);
        // The side panel is cleared opaque every frame, with a 4 px white divider at its left
        // edge.
        g.fillRect(WIDTH,0,getWidth()-WIDTH,HEIGHT);
        
        g.setColor(Color.WHITE);
        g.fillRect(WIDTH,0,4,HEIGHT);
        
        if(SCENE==1){
            mainGame.drawSCORE(g,WIDTH+SUB_PANEL_MARGIN,30,180);
            //プレイヤーの表示
            g.drawString("PLAYER",WIDTH+SUB_PANEL_MARGIN,96);
            mainGame.drawPlayerLife(g,WIDTH+SUB_PANEL_MARGIN,100,7);
            //ボンブの表示
            g.drawString("BOMB",WIDTH+SUB_PANEL_MARGIN,196);
            mainGame.drawBombCount(g,WIDTH+SUB_PANEL_MARGIN,200,5);
            //チャージの表示
            g.setColor(Color.GREEN);
            g.drawString("CHARGE",WIDTH+SUB_PANEL_MARGIN,346);
            mainGame.drawCharge(g,WIDTH+SUB_PANEL_MARGIN,350,120,20);
        }
    }

    /**
     * Blits the back buffer straight through getGraphics rather than waiting for a repaint; sync
     * flushes the display pipeline.
     */
    private void paintScreen(){
        try{
            Graphics g=getGraphics();
            if(g!=null && dbImage!=null){
                g.drawImage(dbImage,0,0,null);
            }
            Toolkit.getDefaultToolkit().sync();
            if(g!=null)g.dispose();
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void run(){
        // Sound 9 plays once after the first frame; setSCENE also plays it on entering the title
        // and stops it on entering the game.
        boolean firstFrame=true;
        running = true;
        while(running)
        {
            //UpdateとRender
            gameUpdate();
            gameRender();
            paintScreen();

            WaveEngine.render();
            if(firstFrame){
                WaveEngine.play(9);
                firstFrame=false;
            }

            fps.runFPS();
        }
        // The loop ends only when setRunning(false) clears the flag, and the whole program then
        // exits.
        System.exit(0);
    }

    @Override
    public void addNotify(){
        super.addNotify();

        // Starts the loop thread when the panel joins a displayable hierarchy, unless a loop is
        // already running.
        if(thread == null||!running){
            thread = new Thread(this);
            thread.start();
        }
    }

    public int getSCENE() {
        return SCENE;
    }

    /**
     * Scene 0 starts sound 9 and scene 1 stops it; scene 2 leaves sound as is.
     */
    public void setSCENE(int sCENE) {
        SCENE = sCENE;
        if(SCENE==0){
            //Title
            WaveEngine.play(9);
        }else if(SCENE==1){
            //Main
            WaveEngine.stop(9);
        }
    }

    public void setRunning(boolean running){
        this.running = running;
    }
}
