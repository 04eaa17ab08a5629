package game;

/**
 * One scheduled spawn read from a stage file: the enemy's kind and its preset position indices.
 */
public class EnemyElement {

	/**
	 * These are bytes, so the kind and both indices lie in -128..127.
	 */
	private byte kind;
	private byte px;
	private byte py;

	public EnemyElement(byte kind, byte px, byte py){
		this.kind = kind;
		this.px = px;
		this.py = py;
	}

	public byte getKind(){
		return kind;
	}
	public byte getPX(){
		return px;
	}
	public byte getPY(){
		return py;
	}
}
