/*
 * MIDlet entry point that plays a start-up tune, gates the main screen behind a stored trial count
 * and an activation code, and keeps a text log for debugging. startApp uses checkActivation to
 * choose between MainScreen and the activation form. commandAction checks an entered code against
 * one derived from the PID and stores it on success. State lives in a RecordStore named "StarFace"
 * holding one record of the form "pid:code-trialsLeft", which saveActivation rewrites whole.
 * display and midlet are static so other screens can reach them, and display is set only once
 * startApp has run.
 */
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class StarFace extends MIDlet implements CommandListener {
    public static FaceDetector detector = null;
    public static Display display;
    public static MIDlet midlet;
	public static Player player = null;

	private MainScreen mainScreen;
	private static Form infoForm;
	private static StringBuffer log = new StringBuffer();
	private RecordStore recordStore = null;
	private Form activationForm;
	private TextField codeField;
	private String pid;
	private int trialLimit = 1;
	private Command activateCommand = new Command("Activate", Command.ITEM, 2);
	private Command exitCommand = new Command("Exit", Command.EXIT, 1);
	private Random random = new Random();

    /**
     * {@inheritDoc}
     *
     * Creates a new instance of the StarFace class midlet.
     *
     */
    public StarFace() {
        this.midlet = this;
    	infoForm = new Form("Information");
    	infoForm.addCommand(exitCommand);
    	infoForm.setCommandListener(this);
    	// starts the loading music.
		try {
			// Failures here are caught, and the device's supported media types and protocols are
			// then logged.
			player =  Manager.createPlayer(getClass().getResourceAsStream("/loading.mid"), "audio/midi");
			player.realize();
			player.prefetch();
			player.start();
		} catch (Exception e) {
			logPlatformInfo();
			appendLog("In StarFace(): loadPlayer " + e.toString());
		}
    }

    /**
     * {@inheritDoc}
     *
     * Starts the StarFace class midlet.
     *
     */
    public void startApp() {
    	display = Display.getDisplay(this);
        // checkActivation returns the literal "OK" itself when access is allowed, and the PID
        // otherwise.
        if ((pid = checkActivation()) != "OK") {
        	activationForm = new Form("Activation");
        	codeField = new TextField("Activation Code", "", 8, TextField.NUMERIC);
        	activationForm.append(codeField);
        	activationForm.append(new StringItem("PID: " + pid, ""));
        	activationForm.append("Like this product? Buy the activation code from http://www.activation.example/ now");
        	activationForm.addCommand(activateCommand);
        	activationForm.addCommand(exitCommand);
        	activationForm.setCommandListener(this);
        	display.setCurrent(activationForm);
        } else {
            this.mainScreen = new MainScreen(display);
            display.setCurrent(this.mainScreen);
        }
    }

    /**
     * {@inheritDoc}
     *
     * Pauses the StarFace midlet.
     *
     */
    public void pauseApp() {
    }

    /**
     * {@inheritDoc}
     *
     * Destroys the StarFace midlet.
     *
     */
    public void destroyApp(boolean unconditional) {
        display = null;
        System.gc();
    }

    /**
     * Handles menu commands destined for StarFace screens.
     *
     * @param command Command object that describes the activated command.
     * @param disp Displayable object on which the command was activated.
     */
    public void commandAction(Command command, Displayable disp) {
    	if (command == activateCommand) {
    		// The NUMERIC field accepts at most 8 characters, so this check rejects shorter codes
    		// with a 3-second alert.
    		if (codeField.size() != 8) {
    			activationError("Activation Code should be 8 digits", 3000);
    			return;
    		}
    		String codeStr  = codeField.getString();
    		boolean codeMatched = false;
    		String activationCode = computeActivationCode(pid);
    		if (codeStr.equals(activationCode)) {
    			codeMatched = true;
    			// Storing the real code replaces the "########" placeholder, so later
    			// checkActivation calls return "OK".
    			saveActivation(pid, activationCode, 3);
    		}
    		if (codeMatched) {
        		mainScreen = new MainScreen(display);
                display.setCurrent(mainScreen);
    		} else {
    			activationError("Invalid activation code", 2000);
    		}
    	} else if (command == exitCommand) {
			// player is null if it could not be created, and stop can throw; either way, the exit
			// goes on.
			try {
				player.stop();
			} catch (Exception ignored) {
			}
			destroyApp(false);
			notifyDestroyed();
    	}
    }

    private static void appendLog(String message) {
    	log.append(message).append("\n");
    }

    /**
     * Shows information string. For debugging purpose.
     *
     * @param info
     *            the information string to show.
     */
    public static void showInfo(String info) {
    	// Needs display, so it works only after startApp has run; each call shows the whole log so
    	// far.
    	infoForm.deleteAll();
    	infoForm.append(log.toString() + "\n" + info);
        display.setCurrent(infoForm);
    }
    
    private static void logPlatformInfo() {
    	String[] contentType = Manager.getSupportedContentTypes(null);
		String[] protocol = Manager.getSupportedProtocols(null);
		appendLog("\nSupportedContentTypes:");
		for (int i = 0; i < contentType.length; i++)
			appendLog(contentType[i]);
		
		appendLog("\nSupportedProtocols:");
		for (int i = 0; i < protocol.length; i++)
			appendLog(protocol[i]);
		
		appendLog("\nStreamableContent:");
		appendLog(System.getProperty("streamable.contents"));
    }
    
    private void saveActivation(String pid, String activationCode, int trialsLeft) {
    	try {
    		// listRecordStores returns null when the MIDlet has no stores; otherwise the store is
    		// deleted and rebuilt, so it holds exactly one record, which checkActivation relies
    		// on.
    		if (RecordStore.listRecordStores() != null) {
    			try {
    				RecordStore.deleteRecordStore("StarFace");
    			} catch (Exception e) {
    				appendLog(e.toString());
    			}
    		}
    		recordStore = RecordStore.openRecordStore("StarFace", true);
    		String record = pid + ":" + activationCode + "-" + trialsLeft;
    		byte b[] = record.getBytes();
       		recordStore.addRecord(b, 0, b.length);
    		recordStore.closeRecordStore();
    	} catch (Exception e) {
    		appendLog(e.toString());
    	}
    }
    
    private void activationError(String error, int timeout) {
    	Alert alert = new Alert("Activation Code", error, null, AlertType.ERROR);
		alert.setTimeout(timeout);
		display.setCurrent(alert);
    }

    private String checkActivation() {
    	String result = "OK";
    	try {
    		byte[] data = new byte[100];
    		recordStore = RecordStore.openRecordStore("StarFace", true);
    		// Anything other than one record is handled as a first run: a new PID, "SF" plus 8
    		// random capital letters, is saved with the placeholder code and a count of 1, and
    		// result stays "OK".
    		if (recordStore.getNumRecords() != 1) {
    			char alphabell[] = new char[26];
    			char n[] = new char[8];
    			for (int i = 0; i < alphabell.length; i++)
        			alphabell[i] = (char)('A' + i);
    			for (int i = 0; i < n.length; i++) {
    				int pos = this.random.nextInt();
    				// nextInt may be negative, so it is negated before taking it modulo 26.
    				if (pos < 0)
    					pos = -pos;
    				n[i] = alphabell[pos % 26];
    			}
        		String pid = "SF" + new String(n);
        		String activationCode = "########";
        		int trialsLeft = 0;
        		// Closed first because saveActivation deletes the store, and MIDP refuses to
        		// delete a store that is still open.
        		recordStore.closeRecordStore();
        		saveActivation(pid, activationCode, 1);
        		computeActivationCode(pid);
        	} else {
               	// Reads record 1 into the 100-byte buffer and splits it at ':' and '-' into PID,
               	// code and count.
               	int recordLen = recordStore.getRecord(1, data, 0);
        		String record = new String(data, 0, recordLen);
        		int pidIndex 	= record.indexOf(":");
        		int codeIndex 	= record.indexOf("-");
        		String pid		= record.substring(0, pidIndex);
        		String activationCode   = record.substring(pidIndex + 1, codeIndex);
        		int trialsLeft			= Integer.parseInt(record.substring(codeIndex + 1));
        		recordStore.closeRecordStore();
        		// With trialLimit 1, the first run stores a count of 1 and starts normally; the
        		// next run finds 1 >= 1 and returns the PID, so the activation form appears until
        		// a real code is saved.
        		if (activationCode.equals("########")) {
        			if (trialsLeft >= trialLimit)
        				result = pid;
        			else
        				saveActivation(pid, activationCode, trialsLeft + 1);
        		}
        	}
    	} catch (Exception e) {
    		// Any store or parse error is logged, and result stays "OK".
    		appendLog(e.toString());
    	}
    	return result;
    }
    
    /**
     * Gives one digit per PID character after "SF", the last digit of c / 10 + c % 8; e.g. 'A'
     * (65) gives 6 + 1 = 7, and an 8-letter PID yields the 8-digit code commandAction expects.
     */
    private static String computeActivationCode(String pid) {
    	char[] pidChars = pid.substring(2).toCharArray();
		int[] number = new int[pidChars.length];
    	String temp = "";
		for (int i = 0; i < pidChars.length; i++) {
			number[i] = pidChars[i] / 10 + pidChars[i] % 8;
			temp += "" + (number[i] - (number[i] / 10) * 10);
		}
		return temp;
    }
}
