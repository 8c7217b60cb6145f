/*
 * Menu item that draws the park's flower icon. When selected, it fills the item grid's notes with
 * the flower's name, a fixed price and the avatar's balance text.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class ItemIcon extends MenuItem {

	private ParkScreen park;

	static {
		CalraRel.classLoaded("af");
	}

	ItemIcon(ParkScreen parent, String label, Command action) {
		super(label, action);
		park = parent;
	}

	public final void draw(Graphics g, int destX, int destY) {
                g.drawImage(park.flowerIconImage, destX, destY, 0);
		
	}

	public final void onSelect() {
            // Only the cell right after the last shop item gets these notes: with 5 shop items,
            // the cursor must be at 5.
            if(ShopScreen.getInstance().items.size() == ItemGridMenu.getInstance().cursor){
                 Vector notes = new Vector();
                   
                        notes.addElement("Tên: Hoa rơi");
                        notes.addElement("Giá: 10000$");
                    
                       notes.addElement("Tiền: " + GameMidlet.myAvatar.balanceText);
                    
                        ItemGridMenu.getInstance().setNotes(notes);
	
            }
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("af");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
