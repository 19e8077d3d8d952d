/*
 * Builds the app's top menu as an implicit list of three entries with icons, shows it, and handles
 * its commands. Select opens the screen for the chosen entry and passes that screen the list to
 * return to. Back shows the list again. Exit clears the shared display and ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class MainMenu extends Form implements CommandListener {

    private List menuList;
    private Command
              exitCommand = new Command("Exit", Command.EXIT, 1),
                backCommand = new Command("Back", Command.BACK, 1),
                selectCommand = new Command("Select", Command.ITEM, 1);

    /**
     * w and h are not read; if loading an icon throws, menuList stays null and the display is left
     * unchanged.
     */
    public MainMenu(int w, int h) {
        super("Face Detect");
        try {
            Image snapshotIcon = Image.createImage("/command.png");
            Image demoIcon = Image.createImage("/demo.png");
            Image aboutIcon = Image.createImage("/about.png");

            menuList = new List("Options", List.IMPLICIT);
            menuList.append("Snapshot", snapshotIcon);
            menuList.append("Demo", demoIcon);
            menuList.append("About", aboutIcon);

            // In an IMPLICIT list, picking an entry sends selectCommand to commandAction.
            menuList.setSelectCommand(selectCommand);
            menuList.setCommandListener(this);

            menuList.addCommand(selectCommand);
            menuList.addCommand(exitCommand);

            StarFace.display.setCurrent(menuList);
        } catch (Exception e) {
        }
    }

    public final void commandAction(Command c, Displayable d) {
       if(c == selectCommand){
        // The highlighted entry's label decides which screen opens.
        String label = menuList.getString(menuList.getSelectedIndex());
        if(label == "Snapshot") {
            new SnapshotScreen(menuList);
        } else if(label == "Demo") {
            new DemoScreen(menuList);
        } else if(label == "About") {
            StarFace.display.setCurrent(new IntroCanvas(menuList));
        }
       } else if(c == backCommand) {
            StarFace.display.setCurrent(menuList);
       } else if(c == exitCommand) {
            StarFace.display = null;
            StarFace.midlet.notifyDestroyed();
       }
        
    }

    
}
