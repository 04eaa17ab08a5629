/*
 * Runs one play session of a shooting game, with fixed pools of player shots, enemies, beams, one
 * bomb and one boss, plus a scrolling star field, the score and the stage counter. MainPanel calls
 * update once per frame while its scene is 1. Each update spawns enemies due at the current tick,
 * resolves collisions, then moves everything and advances the static tick counter. draw and the
 * HUD methods then paint that state. initGame must run before each session, and endGame or
 * clearGame kill every object and switch the panel to scene 2.
 */
package game;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Random;

import javax.swing.ImageIcon;

public class MainGame{

    /**
     * Pool sizes for stars, enemies, beams and shots; every pooled object is created once in the
     * constructor and never replaced, so no more than these can exist at once.
     */
    public static final int N_POINT=50;
    public static final int N_ENEMY=50;
    public static final int N_BEAM=150;
    public static final int N_SHOT=30;

    //インスタンス
    private MainPanel panel;

    /**
     * Held-key flags read every frame by move; initGame clears all of them.
     */
    protected boolean leftP=false;
    protected boolean rightP=false;
    protected boolean upP=false;
    protected boolean downP=false;
    protected boolean fireP=false;
    protected boolean bombP=false;

    /**
     * Passed to player.fire on each frame the fire key is held; initGame resets it to true.
     */
    protected boolean attack=true;

    private Point stars[];
    private Random rand;

    private Player player;
    private Shot[] shots;
    private Bomb bomb;
    private Enemy[] enemys;
    private ManageEnemy eManager;
    private Boss boss;
    private Beam[] beams;
    private Effect expl;

    //時間
    private static long TIME=0;

    private long lastTime=0;

    //ステージ
    private byte STAGE=1;
    /**
     * clearGame runs once STAGE passes this value after a boss kill.
     */
    private byte FINAL_STAGE=2;//ボスの数とあわせる。

    /**
     * Set only by clearGame and reset by initGame, so it tells whether the last session ended in a
     * clear.
     */
    protected boolean clear=false;

    //スコア
    public long SCORE=0;
    private Image numberImage;
    private Image bombImage;
    private Image playerImage;

    /**
     * Pixel size of one digit cell in numberImage; drawSCORE reads digit d from source columns
     * d*20 to (d+1)*20 of a single row.
     */
    private static final int NUMBER_WIDTH=20;
    private static final int NUMBER_HEIGHT=30;

    /**
     * Loads the HUD images, scatters the stars over the WIDTH x HEIGHT field and builds every
     * pooled object once, each holding the panel reference.
     */
    public MainGame(MainPanel ref){
        panel=ref;
        //フォントの処理
        ImageIcon icon=new ImageIcon(getClass().getResource("image/numberFont3.gif"));
        numberImage=icon.getImage();

        icon=new ImageIcon(getClass().getResource("image/icon1.gif"));
        bombImage=icon.getImage();
        
        icon=new ImageIcon(getClass().getResource("image/playerIcon.gif"));
        playerImage=icon.getImage();

        rand=new Random();
        stars=new Point[N_POINT];
        for(int i=0;i<stars.length;i++){
            stars[i]=new Point(rand.nextInt(MainPanel.WIDTH),rand.nextInt(MainPanel.HEIGHT));
        }

        player=new Player(300,560,panel);

        shots=new Shot[N_SHOT];
        for(int i=0;i<shots.length;i++){
            shots[i]=new Shot(panel);
        }

        bomb=new Bomb(panel);

        enemys=new Enemy[N_ENEMY];
        for(int i=0;i<enemys.length;i++){
            enemys[i]=new Enemy(panel);
        }
        eManager=new ManageEnemy(panel);

        boss=new Boss(panel);

        beams=new Beam[N_BEAM];
        for(int i=0;i<beams.length;i++){
            beams[i]=new Beam(panel);
        }
    }

    /**
     * Resets the static tick counter, stage, score and input, starts music track 0 and loads the
     * stage-1 enemy map; pooled objects are not revived here.
     */
    public void initGame(){
        TIME=0;
        STAGE=1;
        SCORE=0;
        clear=false;
        player.initPlayer();
        leftP=false;rightP=false;upP=false;downP=false;fireP=false;bombP=false;
        attack=true;
        MidiEngine.play(0);
        eManager.setMap1();
    }

    /**
     * Silences the music, plays a sound, kills every object without effects and hands control to
     * the ending scene.
     */
    public void endGame(){
        MidiEngine.stop();
        WaveEngine.play(2);
        player.die();
        for(int i=0;i<shots.length;i++)shots[i].die(false);
        bomb.die(false);
        for(int i=0;i<enemys.length;i++)enemys[i].die();
        boss.die();
        for(int i=0;i<beams.length;i++)beams[i].die(false);
        panel.setSCENE(2);
    }

    /**
     * Same teardown as endGame but marks the game cleared and plays no extra sound.
     */
    public void clearGame(){
        MidiEngine.stop();
        clear=true;
        player.die();
        for(int i=0;i<shots.length;i++)shots[i].die(false);
        bomb.die(false);
        for(int i=0;i<enemys.length;i++)enemys[i].die();
        boss.die();
        for(int i=0;i<beams.length;i++)beams[i].die(false);
        panel.setSCENE(2);
    }

    /**
     * Order matters: enemyApp sees the tick before move increments it, and collisions are tested
     * against the positions left by the previous frame's move.
     */
    public void update(){
        eManager.enemyApp(getTime());
        collisionDetection();
        move();
    }

    public void move(){
        TIME++;
        for(int i=0;i<stars.length;i++){
            stars[i].y+=2;
            // A star that has left the bottom has a 1 in 30 chance per frame of returning to the
            // top at a new x, so stars reappear at uneven times.
            if(stars[i].y>MainPanel.HEIGHT&&rand.nextInt(30)==0){
                stars[i].y=0;
                stars[i].x=rand.nextInt(MainPanel.WIDTH);
            }
        }

        // Directions are passed as codes 0 up, 1 down, 2 left, 3 right, 4 up-left, 5 down-left, 6
        // up-right, 7 down-right; left wins over right and up over down when both are held.
        if(leftP){
            if(upP){
                player.move(4);
            }else if(downP){
                player.move(5);
            }else{
                player.move(2);
            }
        }else if(rightP){
            if(upP){
                player.move(6);
            }else if(downP){
                player.move(7);
            }else{
                player.move(3);
            }
        }else if(upP){
            player.move(0);
        }else if(downP){
            player.move(1);
        }

        // Fire and bomb are attempted on every frame the key is held; any rate limit is left to
        // Player.
        if(fireP){
            player.fire(attack);
        }
        if(bombP){
            player.bomb();
        }

        for(int i=0;i<shots.length;i++){
            shots[i].move();
        }

        bomb.move();
        
        for(int i=0;i<enemys.length;i++){
            enemys[i].move();
            enemys[i].fire();
        }
        boss.move();
        boss.fire();

        for(int i=0;i<beams.length;i++){
            beams[i].move();
        }
    }

    /**
     * Runs four passes in order: shots against beams, shots against enemies, shots against the
     * boss, then beams and enemies against the player.
     */
    private void collisionDetection(){
        for(int i=0;i<shots.length;i++){
            if(shots[i].isAlive()){
                for(int j=0;j<beams.length;j++){
                    if(beams[j].isAlive()){
                        // Two attack-kind objects pass through each other. Otherwise a shot is
                        // removed only when the beam is not attack-kind, and the beam only when
                        // the shot is not. For example, a non-attack shot meeting an attack beam
                        // removes the beam and keeps the shot.
                        if(shots[i].attack&&beams[j].attack)continue;
                        if(Game.collisionDetection(shots[i],beams[j])){
                            WaveEngine.play(7);
                            if(beams[j].attack){
                                //弾はあたる
                            }else {
                                shots[i].die(true);//弾を消す。
                                // expl keeps only the latest effect, so each new hit replaces the
                                // one drawn before.
                                expl=new Effect(shots[i].getPos().x,shots[i].getPos().y);
                            }
                            if(shots[i].attack){
                                //弾はあたらない
                            }else{
                                beams[j].die(true);//ビームを消す
                                expl=new Effect(beams[j].getPos().x,beams[j].getPos().y);
                            }
                        }
                    }
                }

            }
        }
        for(int i=0;i<enemys.length;i++){
            if(enemys[i].isAlive()){
                for(int j=0;j<shots.length;j++){
                    if(shots[j].isAlive()){
                        if(Game.collisionDetection(enemys[i],shots[j])){
                            WaveEngine.play(0);
                            shots[j].die(true);
                            // Attack shots pass their damage as is and the other kind pass it
                            // negated.
                            enemys[i].damaged(shots[j].attack?shots[j].getDamage():-shots[j].getDamage());
                            if(enemys[i].getLife()<=0){
                                expl=new Effect(enemys[i].getPos().x,enemys[i].getPos().y);
                                enemys[i].die();
                                SCORE+=enemys[i].getScore();
                            }
                        }
                    }
                }
            }
        }
        if(boss.isAlive()){
            for(int j=0;j<shots.length;j++){
                if(shots[j].isAlive()){
                    if(Game.collisionDetection(boss,shots[j])){
                        shots[j].die(true);
                        boss.damaged(shots[j].attack?shots[j].getDamage():-shots[j].getDamage());
                        if(boss.getLife()<=0){
                            expl=new Effect(boss.getPos().x,boss.getPos().y);
                            boss.die();
                            //消す処理
                            for(int i=0;i<shots.length;i++)shots[i].die(false);
                            bomb.die(false);
                            for(int i=0;i<enemys.length;i++)enemys[i].die();
                            for(int i=0;i<beams.length;i++)beams[i].die(false);
                            STAGE++;
                            // Only stage 2 has a map here; the kill of its boss moves STAGE past
                            // FINAL_STAGE and clears the game.
                            if(STAGE==2)eManager.setMap2();
                            player.initTime();
                            SCORE+=boss.getScore();
                            WaveEngine.play(3);
                            // With FINAL_STAGE at 2, the first boss kill makes STAGE 2 and loads
                            // map 2, and the second makes it 3, which triggers clearGame.
                            if(STAGE>FINAL_STAGE)clearGame();
                        }
                        else{
                            WaveEngine.play(0);
                        }
                    }
                }
            }
        }
        if(player.isAlive()){
            for(int i=0;i<beams.length;i++){
                if(beams[i].isAlive()){
                    // On an attack beam hit the game ends when player.die() returns true, and the
                    // break limits beam damage to one hit per frame.
                    if(Game.playerCollisionDetection(player,beams[i])){
                        beams[i].die(true);
                        if(beams[i].attack){
                            //攻撃ビーム
                            expl=new Effect(player,"image/effect6.gif");
                            if(player.die())endGame();
                            else WaveEngine.play(1);
                            break;
                        }else{
                            //回復ビーム
                            player.setCharge(beams[i].getDamage());
                            expl=new Effect(player,"image/effect7.gif");
                        }
                    }
                }
            }
            for(int i=0;i<enemys.length;i++){
                if(enemys[i].isAlive()){
                    if(Game.playerCollisionDetection(player,enemys[i])){
                        enemys[i].die();
                        expl=new Effect(player,"image/effect6.gif");
                        if(player.die())endGame();
                        else WaveEngine.play(1);
                        // Returning here lets at most one enemy collide with the player per frame.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Draws the score right-aligned in width w. The k-th digit from the right starts
     * (NUMBER_WIDTH+2)*k px left of x+w. For example, with SCORE 42, x 615 and w 180, '2' lands at
     * 773 from source 40 to 60, and '4' lands at 751 from source 80 to 100.
     */
    public void drawSCORE(Graphics g,int x,int y,int w){
        g.drawString("SCORE:",x,y-4);
        String str = String.valueOf(SCORE);
        for(int i=str.length()-1;i>=0;i--){
            int number=Integer.valueOf(String.valueOf(str.charAt(i)));
            g.drawImage(numberImage,
            x+w-(NUMBER_WIDTH+2)*(str.length()-i),y,x+w-(NUMBER_WIDTH+2)*(str.length()-i)+NUMBER_WIDTH,y+NUMBER_HEIGHT,
            NUMBER_WIDTH*(number),0,NUMBER_WIDTH*(number+1),NUMBER_HEIGHT,null);
        }
    }
    /**
     * Lays out n copies of img in rows of sz with 5 px gaps, copy i at column i%sz and row i/sz.
     * For example, with sz 7 and n 9, two copies wrap to the start of the second row.
     */
    private void drawCountImage(Graphics g,int n,int sz,int x,int y,Image img){
        for(int i=0;i<n;i++){
            g.drawImage(img,x+(img.getWidth(null)+5)*(i%sz),y+i/sz*(img.getHeight(null)+5),null);
        }
    }

    public void drawPlayerLife(Graphics g,int x,int y,int sz){
        drawCountImage(g,getPlayer().getLife(),sz,x,y,playerImage);
    }

    public void drawBombCount(Graphics g,int x,int y,int sz){
        drawCountImage(g,getPlayer().getBomb(),sz,x,y,bombImage);
    }

    public void drawCharge(Graphics g,int x,int y,int w,int h){
        // Multiplying before dividing keeps integer precision; for example, w 120 at half of
        // fullCharge fills 60 px.
        g.fillRect(x,y,w*getPlayer().getCharge()/Player.fullCharge,h);
        g.draw3DRect(x,y,w,h,true);
    }

    /**
     * Semi-transparent white used for the star dots.
     */
    private final Color color=new Color(255,255,255,200);

    /**
     * Paints back to front: stars, player, shots, bomb, enemies, boss, beams and the latest
     * effect, then HP, bomb and charge text at fixed spots near the bottom left.
     */
    public void draw(Graphics g){
        //背景のレンダリング
        g.setColor(color);
        for(int i=0;i<stars.length;i++){
            g.drawLine(stars[i].x,stars[i].y,stars[i].x,stars[i].y);
        }

        player.draw(g);
    
        for(int i=0;i<shots.length;i++){
            shots[i].draw(g);
        }

        bomb.draw(g);
        
        for(int i=0;i<enemys.length;i++){
            enemys[i].draw(g);
        }
        boss.draw(g);
        
        for(int i=0;i<beams.length;i++){
            beams[i].draw(g);
        }
        
        if(expl!=null)expl.draw(g);

        g.setColor(Color.WHITE);
        g.drawString("HP:"+String.valueOf(player.getLife()),10,550);
        g.drawString("B:"+String.valueOf(player.getBomb()),10,570);
        g.drawString("CH:"+String.valueOf(player.getCharge()),10,590);
    }

    /**
     * TIME is static, so the tick is shared by every MainGame instance and readable without one.
     */
    public static long getTime() {
        return TIME;
    }

    public Shot[] getShots() {
        return shots;
    }

    public Player getPlayer() {
        return player;
    }

    public Enemy[] getEnemys() {
        return enemys;
    }

    public Boss getBoss() {
        return boss;
    }

    public Beam[] getBeams() {
        return beams;
    }

    public Bomb getBomb() {
        return bomb;
    }
}
