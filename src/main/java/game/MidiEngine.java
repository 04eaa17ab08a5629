/*
 * Plays MIDI sequences through one shared Java Sound sequencer and loops them. load opens the
 * sequencer on its first call and stores each parsed sequence in the next slot, so the order of
 * load calls fixes the numbers that play accepts. play stops whatever is running, installs the
 * chosen sequence and records its start position. The end-of-track listener then rewinds to that
 * position and restarts, so playback repeats until stop.
 */
package game;

import java.io.IOException;
import java.net.URL;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

/**
 * MIDIを再生するための独自インターフェース(超簡易)<br> 
 * 読み込んだ順に番号をつけ、その番号で再生する
 */
public class MidiEngine {
	// 読み込めるSequenceの最大数
	private static final int MAX_SEQUENCE = 256;
	
	/**
	 * Standard MIDI meta event type for end of track.
	 */
	private static final int END_OF_TRACK_MESSAGE = 47;
	
	/**
	 * Filled in load order; counter is the next free slot.
	 */
	private static Sequence []sequences = new Sequence[MAX_SEQUENCE];
	private static Sequencer sequencer;
	private static int counter = 0;
	
	/**
	 * Microsecond position that play records and the loop listener rewinds to.
	 */
	private static long startTick = 0;
	
	/**
	 * Setup runs only while sequencer is null, so listing devices, opening the sequencer and
	 * registering the listener happen once. When all slots are full, the call prints a message and
	 * stores nothing.
	 */
	public static void load(URL url) throws MidiUnavailableException, InvalidMidiDataException, IOException{
		if( counter == MAX_SEQUENCE ){
			System.out.println( "エラー: これ以上登録できません");
			return;
		}
		// Sequncerのオープン(開いているのなら何もしない)
		if( sequencer == null ) {
			//これで全てのMIDI媒体を取得する
			MidiDevice device = null;
			MidiDevice.Info[] 	infos = MidiSystem.getMidiDeviceInfo();
			MidiDevice.Info devinfo = null;
			for (int i = 0; i < infos.length; i++) {
				devinfo = infos[i];
				try {
					device = MidiSystem.getMidiDevice(devinfo);
				} catch (MidiUnavailableException e) {
					e.printStackTrace();
					continue;
				}
				System.out.println("-----");
				System.out.println("name:"+devinfo.getName());
				System.out.println("description:"+devinfo.getDescription());
				System.out.println("vender:"+devinfo.getVendor());
				System.out.println("toString:"+devinfo.toString());
				System.out.println("maxRecv:"+device.getMaxReceivers());
				System.out.println("maxTrns:"+device.getMaxTransmitters());
			}
			// デフォルトのMIDIデバイスを取得
			try {
				sequencer = MidiSystem.getSequencer();
				MidiDevice.Info deviceInfo = sequencer.getDeviceInfo();
				System.out.println("=====");
				System.out.println("name:"+deviceInfo.getName());
				System.out.println("description:"+deviceInfo.getDescription());
				System.out.println("vender:"+deviceInfo.getVendor());
				System.out.println("toString:"+deviceInfo.toString());
				sequencer.open();
			} catch (MidiUnavailableException e) {
				// カスタムMIDIデバイスを取得
				System.out.println("w");
				// Fallback: a sequencer with no default connection, wired by hand to the default
				// receiver. The loop leaves recvdev at the device named "Java Sound Synthesizer"
				// if one is present, and null otherwise.
				MidiDevice.Info[] info = MidiSystem.getMidiDeviceInfo();
				MidiDevice recvdev = null;
				for( int i=0;i<info.length;i++){
					try {
						recvdev = MidiSystem.getMidiDevice(info[i]);
					} catch (MidiUnavailableException e1) {
						e1.printStackTrace();
						continue;
					}
					if (info[i].getName().equals("Java Sound Synthesizer")) {
						break;
					}
					recvdev = null;
				}
				sequencer =	MidiSystem.getSequencer(false);
				MidiDevice.Info deviceInfo = sequencer.getDeviceInfo();
				System.out.println("=====");
				System.out.println("name:"+deviceInfo.getName());
				System.out.println("description:"+deviceInfo.getDescription());
				System.out.println("vender:"+deviceInfo.getVendor());
				System.out.println("toString:"+deviceInfo.toString());
				System.out.println("maxRecv:"+sequencer.getMaxReceivers());
				System.out.println("maxTrns:"+sequencer.getMaxTransmitters());

				sequencer.open();     // sequencer
				if (recvdev != null) recvdev.open();       // receivingdevice
				sequencer.getTransmitter().setReceiver(MidiSystem.getReceiver()); // send data to the devices with default MIDI receiver
			}
			// 再生終了時のEndListenerを追加
			sequencer.addMetaEventListener(new MyMetaEventListener());
		}
		
		// MIDIの読み込み
		sequences[counter] = MidiSystem.getSequence(url);
		counter++;
	}
	
	public static void load(String filename) throws MidiUnavailableException, InvalidMidiDataException, IOException {
		load(MidiEngine.class.getResource(filename));
	}

	/**
	 * MIDIを再生します
	 * @param no　再生するMIDIの番号
	 */
	public static void play( int no ) {
		// A slot that was never filled returns here. Because load opens the sequencer before
		// filling any slot, sequencer is set past this check.
		if( sequences[no] == null ) return;
		// 再生中のMIDIの停止
		stop();
		
		// MIDIの再生
		try {
			// The position is set before the sequence is replaced and then read back, so startTick
			// holds whatever the sequencer reports for the new sequence.
			sequencer.setMicrosecondPosition(startTick);
			sequencer.setSequence(sequences[no]);
			// ループ時の再生開始位置を記録
			startTick = sequencer.getMicrosecondPosition();
			sequencer.start();
		} catch (InvalidMidiDataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 再生中のMIDIを停止します
	 */
	public static void stop() {
		if (sequencer.isRunning()) {
			sequencer.stop();
		}
	}
	// ループさせるためのリスナー
	private static class MyMetaEventListener implements MetaEventListener {
		/**
		 * Receives every meta event; only end of track triggers the rewind and restart.
		 */
		public void meta(MetaMessage meta) {
			// 再生終了時
			if (meta.getType() == END_OF_TRACK_MESSAGE) {
				if( sequencer != null && sequencer.isOpen() ){
					// startTickから再度再生
					sequencer.setMicrosecondPosition(startTick);
					sequencer.start();
				}
			}
		}
	}
}
