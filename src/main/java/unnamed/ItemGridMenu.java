/*
 * Modal grid menu that lays MenuItems out five to a row in switchable tabs and draws itself over
 * whichever screen was current when it was entered. open or openWithExtra installs the tab data
 * and calls reset, which sizes the grid, scroll range and cursor for the current tab. tick then
 * moves the cursor, switches tabs at the row edges and eases the scroll toward the cursor's row,
 * or in quantity mode steps a 0..99 count. paint draws the parent screen, the box, a two-row
 * scrolling window of the grid, notes, an optional avatar and the quantity popup; useSelectedItem
 * runs the highlighted item's action.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ItemGridMenu extends GameScreen {
	
	private static ItemGridMenu instance;
	
	// danh sách nhãn hiển thị ở tiêu đề màn hình/tab
	private String[] labels;
	
	// số tab khả dụng
	private int tabCount;
	
	/**
	 * Top-left of the box, set once in the constructor from the screen centre.
	 */
	private int originX;
	private int originY;
	
	// chiều rộng và cao của box menu
	private int menuWidth;
	private int menuHeight;
	
	/**
	 * Pixel size of one square grid cell.
	 */
	private int cellSize;
	
	// cột hiển thị trong grid
	private int columns = 5;
	
	// số ô vẽ trong grid, tối thiểu 10 ô
	private int slotCount;
	
	// tab đang chọn
	public int pageIndex;
	
	// mỗi phần tử là 1 vector của MenuItem. Mỗi vector là 1 tab
	public Vector[] pages;
	
	// các MenuItem được vẽ thay cho grid khi tab không có dữ liệu
	private Vector extraItems;
	
	/**
	 * Drawn below the grid when set, at its own xPos and yPos.
	 */
	private Avatar previewAvatar;
	
	// ô đang chọn trong grid
	public int cursor = 0;
	
	// vị trí cuộn dọc cần đạt tới
	private int scrollOffset;
	
	/**
	 * Sub-pixel remainder carried between ticks by the scroll easing in tick.
	 */
	private int scrollVelocity;
	/**
	 * Scroll actually drawn, eased toward scrollOffset.
	 */
	private int scrollY;
	private int scrollDelta;
	/**
	 * Largest scroll for the current tab, set in reset; it is negative for short tabs, and tick
	 * then clamps the target to 0.
	 */
	private int maxScroll;
	
	// chế độ chọn số lượng
	public boolean quantityMode = false;
	public int quantity = 0;
	
	// các dòng ghi chú vẽ dưới grid
	private Vector notes;
	
	// màn hình được menu vẽ lên.
	// set trong enter();
	public GameScreen parentView;
	
	// bộ đếm khung hình cho mũi tên nhấp nháy trong chế độ số lượng.
	private int blinkFrame = 0;
	
	static {
		CalraRel.classLoaded("m");
	}
	
	public ItemGridMenu() {
		this.cellSize = 24;
		// The box is 24 × 5 + 11 = 131 pixels wide and 24 × 6 + 10 = 154 tall.
		this.menuWidth = this.cellSize * 5 + 11;
		this.menuHeight = this.cellSize * 6 + 10;
		this.originX = GameCanvas.centerX - this.menuWidth / 2;
		this.originY = GameCanvas.centerY - this.menuHeight / 2;
		// The right soft key's label is overwritten by refreshDescription with the highlighted
		// item's label.
		this.fireCommand = new MenuItem("Đóng", new CloseGridAction(this));
		this.rightSoftCommand = new MenuItem("Chọn", new MenuActionHandler(this));
	}
	
	public final void setNotes(Vector notes) {
		this.notes = notes;
	}
	
	public final void setPreviewAvatar(Avatar previewAvatar) {
		this.previewAvatar = previewAvatar;
	}
	
	public static ItemGridMenu getInstance() {
		if (instance == null)
			instance = new ItemGridMenu();
		return instance;
	}
	
	public final void enter() {
		// pages must already be set by open or openWithExtra, because refresh and paint read it.
		this.parentView = GameCanvas.currentScreen;
		super.enter();
	}
	
	// có thêm extraItems; luôn dùng 3 tab
	public final void openWithExtra(String[] titles, int tabs, Vector[] data, Vector extra) {
		// extra needs an element at the index of every null tab, since paint draws
		// extraItems[pageIndex] in place of the grid for such a tab.
		pageIndex = 0;
		this.pages = data;
		extraItems = extra;
		this.labels = titles;
		tabCount = 3;
		quantityMode = false;
		reset();
	}
	
	public final void open(String[] titles, int tabs, Vector[] data) {
		pageIndex = 0;
		this.pages = data;
		extraItems = null;
		this.labels = titles;
		// tabs must not exceed data.length, because tab switching wraps within 0..tabs − 1 and
		// indexes data with it.
		this.tabCount = tabs;
		quantityMode = false;
		reset();
	}
	
	private void reset() {
		this.cursor = 0;
		this.scrollOffset = 0;
		this.scrollY = 0;
		
		// The grid shows at least 10 slots; past that it rounds up to a whole extra row: 12 items
		// give (12 / 5 + 1) × 5 = 15 slots, and 15 items give 20.
		if (pages[pageIndex] == null || pages[pageIndex].size() < 10) {
			slotCount = 10;
		} else {
			slotCount = (pages[pageIndex].size() / 5 + 1) * 5;
		}
		
		// A null tab gets one column, so left and right keys switch tabs directly and the down key
		// does nothing.
		if (pages[pageIndex] == null) {
			this.columns = 1;
		} else {
			this.columns = 5;
		}
		
		if (pages[pageIndex] != null) {
			// With 12 items this is 3 × 24 − 48 = 24, one row of scroll; 3 items give −24.
			this.maxScroll = (pages[pageIndex].size() / 5 + 1) * this.cellSize - 2 * this.cellSize; // 5 cột, tối đa 2 hàng
		} else {
			this.maxScroll = 0;
		}
		
		refreshDescription();
	}
	
	public final void refresh() {
		// Keeps the screen underneath updating, then calls onSelect on every item of the current
		// tab.
		parentView.refresh();
		if (this.pages[pageIndex] != null) {
			for (int i = 0; i < this.pages[pageIndex].size(); i++) {
				((MenuItem) pages[pageIndex].elementAt(i)).onSelect();
			}
		}
	}
	
	public final void tick() {
		// In quantity mode only these two keys act and cursor and scroll stay frozen; the count
		// wraps, so 0 − 1 gives 99 and 99 + 1 gives 0.
		if (this.quantityMode) {
			// set mốc max, min là tối đa 99.
			if (GameCanvas.keyPressedFlags[4]) {
				GameCanvas.keyPressedFlags[4] = false;
				this.quantity--;
				if (this.quantity < 0) {
					this.quantity = 99;
				}
				refreshDescription();
			} else if (GameCanvas.keyPressedFlags[6]) {
				GameCanvas.keyPressedFlags[6] = false;
				this.quantity++;
				if (this.quantity > 99) {
					this.quantity = 0;
				}
				refreshDescription();
			}
		} else {
			boolean drag = false;
			// tại đây xử lý nhấn nút trong grid.
			if (GameCanvas.keyPressedFlags[2]) {
				GameCanvas.keyPressedFlags[2] = false;
				// Moves up a row only when the tab has items and the cursor is below the first
				// row.
				if (this.pages[this.pageIndex] != null && this.pages[this.pageIndex].size() > 0 && this.cursor / this.columns > 0) {
					this.cursor -= this.columns;
				}
				drag = true;
			} else if (GameCanvas.keyPressedFlags[4]) {
				GameCanvas.keyPressedFlags[4] = false;
				// At the left column, or in a single-column tab, the key goes to the previous tab
				// instead, wrapping from 0 to tabCount − 1, and reset puts the cursor back on slot
				// 0.
				if (this.cursor % this.columns != 0 && this.columns != 1) {
					this.cursor--;
				} else {
				
					this.pageIndex--;
					if (this.pageIndex < 0) {
						this.pageIndex = this.tabCount - 1;
					}
					reset();
				}
				refreshDescription();
			} else if (GameCanvas.keyPressedFlags[6]) {
				GameCanvas.keyPressedFlags[6] = false;
				// Column 4 is the right edge of the five-column grid; from there, or in a
				// single-column tab, the key goes to the next tab, wrapping to 0.
				if (this.cursor % this.columns != 4 && this.columns != 1) {
					this.cursor++;
				} else {
					this.pageIndex++;
					if (this.pageIndex == this.tabCount) {
						this.pageIndex = 0;
					}
					reset();
				}
				refreshDescription();
			} else if (GameCanvas.keyPressedFlags[8]) {
				GameCanvas.keyPressedFlags[8] = false;
				// Down is allowed up to the last slot row, (slotCount − 1) / 5, which is row 1
				// with 10 slots. The cursor may land on an empty slot past the last item, which
				// refreshDescription and useSelectedItem treat as nothing selected.
				if (this.columns == 5 && this.cursor / 5 < (this.slotCount - 1) / 5) {
					this.cursor += this.columns;
				}
				drag = true;
			}
			if (drag) {
				refreshDescription();
				// The target is the top of the cursor's row, clamped to 0..maxScroll; with a
				// negative maxScroll the first check makes it negative and the second raises it to
				// 0.
				this.scrollOffset = this.cursor / this.columns * this.cellSize;
				if (this.scrollOffset > this.maxScroll) {
					this.scrollOffset = this.maxScroll;
				}
				if (this.scrollOffset < 0) {
					this.scrollOffset = 0;
				}
			}
			// Eases scrollY toward the target by about a quarter of the gap per tick: the gap × 4
			// is added to scrollVelocity, scrollY moves by velocity / 16 and the low 4 bits stay
			// as remainder. From 0 toward 24: velocity 96 gives +6 with remainder 0, then the gap
			// of 18 gives 72, +4 with remainder 8.
			if (this.scrollY != this.scrollOffset) {
				this.scrollDelta = this.scrollOffset - this.scrollY;
				this.scrollDelta <<= 2;
				this.scrollVelocity += this.scrollDelta;
				this.scrollY += this.scrollVelocity >> 4;
				this.scrollVelocity &= 0xf;
			}
		}
		super.tick();
	}
	
	private void refreshDescription() {
		// Blanks the label for a null tab or an empty slot.
		if (pages[pageIndex] == null || this.cursor >= this.pages[this.pageIndex].size()) {
			this.rightSoftCommand.label = "";
		} else {
			this.rightSoftCommand.label = ((MenuItem) this.pages[this.pageIndex].elementAt(this.cursor)).label;
		}
	}
	
	public final void paint(Graphics g) {
		// The parent screen is drawn first so the menu appears over it.
		parentView.paint(g);
		
		// Undoes whatever translation the parent left, so the box is placed in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		
		// box được đặt tại originX, originY. Các thành phần được vẽ theo vị trí tương đối của box
		g.translate(this.originX, this.originY);
		WidgetPainter.drawScrollList(g, this.labels[this.pageIndex], this.pageIndex, this.tabCount, 0, 0, this.menuWidth, this.menuHeight, 60, 20);
		
		// Moves 5 pixels right and 22 down inside the box, to the grid area.
		g.translate(5, 22);
		if (pages[pageIndex] != null) {
			// The clip shows two rows of cells, 120 × 48 pixels, and the grid is shifted up by
			// scrollY so rows scroll under it.
			g.setClip(0, 0, this.columns * this.cellSize, 2 * this.cellSize);
			g.translate(0, -this.scrollY);
			for (int idx = 0; idx < this.slotCount; ++idx)
				WidgetPainter.drawFrame(g, this.cellSize * (idx % 5), this.cellSize * (idx / 5), this.cellSize);
			g.setColor(2293623);
			// The cursor highlight fills its cell inset by 3 pixels, 19 × 19.
			g.fillRect(3 + this.cursor % this.columns * this.cellSize, 3 + this.cursor / this.columns * this.cellSize, this.cellSize - 5, this.cellSize - 5);
			for (int idx = 0; idx < this.pages[this.pageIndex].size(); ++idx) {
				MenuItem menuItem = (MenuItem) this.pages[this.pageIndex].elementAt(idx);
				menuItem.draw(g, this.cellSize * (idx % 5), this.cellSize * (idx / 5));
			}
			// Undoes the scroll shift and widens the clip so notes, avatar and popup can reach
			// past the grid window.
			g.translate(0, this.scrollY);
			g.setClip(-GameCanvas.centerX, -GameCanvas.centerX, GameCanvas.screenWidth, GameCanvas.screenHeight + 58);
			
			// vẽ các dòng ghi chú bên dưới grid
			drawNotes(g);
			if (previewAvatar != null)
				previewAvatar.paintAt(g, previewAvatar.xPos, previewAvatar.yPos);
				
			if (this.quantityMode) {
				// An 86 × 50 popup centred on the cursor's column, just under its row: cursor 7 is
				// column 2, row 1, giving x = 48 − 43 + 12 = 17 and y = 48.
				WidgetPainter.drawBox(g, this.cursor % this.columns * this.cellSize - 43 + this.cellSize / 2, (this.cursor / this.columns + 1) * this.cellSize, 86, 50);
				TextRenderer.captionFont.drawString(g, "Số lượng", this.cursor % this.columns * this.cellSize + this.cellSize / 2, (this.cursor / this.columns + 1) * this.cellSize + 4, 2);
				
				TextRenderer.titleFont.drawString(g, new StringBuffer(String.valueOf(this.quantity)).toString(), this.cursor % this.columns * this.cellSize + this.cellSize / 2 + 5, (this.cursor / this.columns + 1) * this.cellSize + 17, 2);
				
				// The arrows drift outward by blinkFrame / 5, 0 to 2 pixels, as blinkFrame cycles
				// 0..14.
				ChoiceDialog.arrowSprite.drawFrame(1, this.cursor % this.columns * this.cellSize + this.cellSize / 2 - 7 - this.blinkFrame / 5, (this.cursor / this.columns + 1) * this.cellSize + 22, 0, g);
				ChoiceDialog.arrowSprite.drawFrame(1, this.cursor % this.columns * this.cellSize + this.cellSize / 2 + 15 + this.blinkFrame / 5, (this.cursor / this.columns + 1) * this.cellSize + 22, 3, g);
				
				++this.blinkFrame;
				if (this.blinkFrame >= 15)
					this.blinkFrame = 0;
					
				// Cursor positions past the crop list select other items: with 8 crops, cursor 9
				// gives idx 1, the 16-pixel image row at y = 16 and the record with id 102, shown
				// at its price times quantity.
				if (this.cursor >= GameCanvas.cropRegistry.items.length) {
					int idx = this.cursor - GameCanvas.cropRegistry.items.length;
					g.drawRegion(FarmScreen.getInstance().itemImage, 0, idx << 4, 16, 16, 0, this.cursor % this.columns * this.cellSize - 10, (this.cursor / this.columns + 1) * this.cellSize + 25, 3);
					ItemRecord itemRecord = GameCanvas.cropRegistry.getItem(idx + 101);
					TextRenderer.captionFont.drawString(g, new StringBuffer("Giá: ").append(itemRecord.price * this.quantity).append(" xu").toString(), this.cursor % this.columns * this.cellSize + this.cellSize / 2 + 5, (this.cursor / this.columns + 1) * this.cellSize + 32, 2);
				} else {
					// Otherwise the cursor indexes the crop list directly and the price is its
					// seed price times quantity.
					GameCanvas.cropRegistry.items[this.cursor].draw(g, 7, this.cursor % this.columns * this.cellSize - 10, (this.cursor / this.columns + 1) * this.cellSize + 25, 3);
					TextRenderer.captionFont.drawString(g, new StringBuffer(String.valueOf(GameCanvas.cropRegistry.items[this.cursor].seedPrice * this.quantity)).append(" xu").toString(), this.cursor % this.columns * this.cellSize + this.cellSize / 2 + 5, (this.cursor / this.columns + 1) * this.cellSize + 32, 2);
				}
			}
		} else {
			// A null tab draws its entry from extraItems, picked by tab index, instead of a grid.
			MenuItem extraItem = (MenuItem) this.extraItems.elementAt(this.pageIndex);
			extraItem.draw(g, 0, 0);
		}
		super.paint(g);
	}
	
	private void drawNotes(Graphics g) {
		if (notes != null && this.cursor < this.pages[this.pageIndex].size()) {
			for (int i = 0; i < notes.size(); i++) {
				String note = (String) notes.elementAt(i);
				TextRenderer.noteFont.drawString(g, note, 2, 52 + i * 15, 0);
			}
		}
	}
	
	static void useSelectedItem(ItemGridMenu thisGrid) {
		// Empty slots do nothing, and the current tab must be non-null. The label is refreshed
		// after the action so it matches the tab as the action left it.
		if (thisGrid.cursor >= thisGrid.pages[thisGrid.pageIndex].size()) {
			return;
		}
		((MenuItem) thisGrid.pages[thisGrid.pageIndex].elementAt(thisGrid.cursor)).action.run();
		thisGrid.refreshDescription();
	}
	
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("m");
	}
	
	/**
	 * Drops the singleton, so the next getInstance builds a fresh menu with its origin taken from
	 * the current screen centre.
	 */
	public static void staticSuperCleaningRoutine() {
		instance = null;
	}
}
