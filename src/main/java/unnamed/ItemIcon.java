package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class ItemIcon extends MenuItem {

	private ParkScreen panel;

	static {
		CalraRel.classLoaded("af");
	}

	ItemIcon(ParkScreen parent, String label, Command action) {
		super(label, action);
		panel = parent;
	}

	public final void draw(Graphics g, int destX, int destY) {
                g.drawImage(panel.flowerIconImage, destX, destY, 0);
		
	}

	public final void onSelect() {
            if(ShopScreen.getInstance().items.size() == ItemGridMenu.getInstance().cursor){
                 Vector rawLabels = new Vector();
                   
                        rawLabels.addElement("Tên: Hoa rơi");
                        rawLabels.addElement("Giá: 10000$");
                    
                       rawLabels.addElement("Tiền: " + GameMidlet.myAvatar.balanceText);
                    
                        ItemGridMenu.getInstance().setNotes(rawLabels);
	
            }
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("af");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
