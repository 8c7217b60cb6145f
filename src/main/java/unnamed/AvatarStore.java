package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class AvatarStore {
	public String partKey = "avatarPart";

	public String imageKey = "imgDataAvata";

	private String dataKey = "dataAvata";

	public String itemInfoKey = "ItemInfo";

	public short[] partIds;

	public byte partCount;

	public int flagA;

	public int flagB;

	public int flagC;

	public SpriteFrame2[] items;

	public ObjectRecord[] parts;

	public Vector itemList;

	public Image[] images;

	public int pendingSaves = -1;

	public Vector mapItemTypes;

	public int mapItemVersion;

	public int mapTypeVersion;

	public Vector mapTypes;

	public Vector extraList;

	static {
		CalraRel.classLoaded("ih");
	}

	public AvatarStore() {
		this.itemList = new Vector();
		this.mapItemTypes = new Vector();
		this.mapTypes = new Vector();
	}

	// Every record that is missing or out of date is requested again; the
	// map screen is entered once no request is left pending.
	public final void applyAvatar(byte partCount2, short[] partIds2,
			int flagA2, int flagB2, int flagC2, int mapItemVersion2,
			int mapTypeVersion2) {
		pendingSaves = 0;
		images = new Image[partCount2];
		if (!loadAvatarState()) {
			partCount = partCount2;
			partIds = partIds2;
			flagA = -1;
			flagB = -1;
			for (int i = 0; i < partCount2; i++) {
				AvatarRequestSender.getInstance().requestImage((short) i);
				pendingSaves++;
			}
		} else if (partCount > 0) {
			images = new Image[Math.max(partCount, partCount2)];
			for (int i = 0; i < partCount; i++) {
				byte[] array = GameUtils.loadBytes(new StringBuffer().append(i)
						.toString());
				images[i] = Image.createImage(array, 0, array.length);
			}
		}
		for (int j = 0; j < partCount && j < partCount2; j++) {
			if (partIds2[j] != partIds[j]) {
				AvatarRequestSender.getInstance().requestImage((short) j);
				pendingSaves++;
			}
		}
		int k = partCount2 - partCount;
		if (k > 0) {
			short[] oldPartIds = partIds;
			partIds = new short[partIds2.length];
			for (int l = 0; l < oldPartIds.length; l++) {
				partIds[l] = oldPartIds[l];
			}
			for (int n = partCount; n < partCount2; n++) {
				AvatarRequestSender.getInstance().requestImage((short) n);
				pendingSaves++;
			}
		}
		if (!loadItems()) {
			flagA = flagA2;
			AvatarRequestSender.getInstance().requestFrames();
			pendingSaves++;
		} else if (flagA != flagA2) {
			flagA = flagA2;
			AvatarRequestSender.getInstance().requestFrames();
			pendingSaves++;
		}
		if (!loadParts()) {
			flagB = flagB2;
			AvatarRequestSender.getInstance().requestParts();
			pendingSaves++;
		} else if (flagB != flagB2) {
			flagB = flagB2;
			AvatarRequestSender.getInstance().requestParts();
			pendingSaves++;
		}
		if (!loadItemList()) {
			flagC = flagC2;
			AvatarRequestSender.getInstance().requestItemInfo();
			pendingSaves++;
		} else if (flagC != flagC2) {
			flagC = flagC2;
			AvatarRequestSender.getInstance().requestItemInfo();
			pendingSaves++;
		}
		if (!loadMapItemTypes()) {
			mapItemVersion = mapItemVersion2;
			AvatarRequestSender.getInstance().requestMapItemTypes();
			pendingSaves++;
		} else if (mapItemVersion != mapItemVersion2) {
			mapItemVersion = mapItemVersion2;
			AvatarRequestSender.getInstance().requestMapItemTypes();
			pendingSaves++;
		}
		if (!loadMapTypes()) {
			mapTypeVersion = mapTypeVersion2;
			AvatarRequestSender.getInstance().requestMapItems();
			pendingSaves++;
		} else if (mapTypeVersion != mapTypeVersion2) {
			mapTypeVersion = mapTypeVersion2;
			AvatarRequestSender.getInstance().requestMapItems();
			pendingSaves++;
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	public static void saveImageData(byte[] array, int i) {
		try {
			GameUtils.saveBytes(new StringBuffer().append(i).toString(), array);
		} catch (Exception anException2) {
			anException2.printStackTrace();
		}
	}

	public final void saveParts(short partCount2, ObjectRecord[] parts2) {
		pendingSaves--;
		parts = parts2;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeShort(partCount2);
			dataOutputStream.writeInt(flagB);
			for (int i = 0; i < partCount2; i++) {
				dataOutputStream.writeShort(parts2[i].typeId);
				dataOutputStream.writeUTF(parts2[i].name);
				dataOutputStream.writeInt(parts2[i].value);
				dataOutputStream.writeByte(parts2[i].kind);
				dataOutputStream.writeByte(parts2[i].level);
				dataOutputStream.writeByte(parts2[i].flag);
				dataOutputStream.writeByte(parts2[i].count);
				dataOutputStream.writeShort(parts2[i].slotIndex);
				for (int i2 = 0; i2 < 15; i2++) {
					dataOutputStream.writeShort(parts2[i].ids[i2]);
					dataOutputStream.writeByte(parts2[i].amounts[i2]);
					dataOutputStream.writeByte(parts2[i].durations[i2]);
				}
			}
			GameUtils.saveBytes(partKey, byteArrayOutputStream.toByteArray());
			dataOutputStream.close();
		} catch (Exception anException3) {
			anException3.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	private boolean loadParts() {
		byte[] array;
		if ((array = GameUtils.loadBytes(partKey)) == null) {
			return false;
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				array);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			short readShort = dataInputStream.readShort();
			flagB = dataInputStream.readInt();
			parts = new ObjectRecord[readShort];
			for (int i = 0; i < readShort; i++) {
				parts[i] = new ObjectRecord();
				parts[i].typeId = dataInputStream.readShort();
				parts[i].name = dataInputStream.readUTF();
				parts[i].value = dataInputStream.readInt();
				parts[i].kind = dataInputStream.readByte();
				parts[i].level = dataInputStream.readByte();
				parts[i].flag = dataInputStream.readByte();
				parts[i].count = dataInputStream.readByte();
				parts[i].slotIndex = dataInputStream.readShort();
				parts[i].ids = new int[15];
				parts[i].amounts = new int[15];
				parts[i].durations = new int[15];
				for (int n = 0; n < 15; n++) {
					parts[i].ids[n] = dataInputStream.readShort();
					parts[i].amounts[n] = dataInputStream.readByte();
					parts[i].durations[n] = dataInputStream.readByte();
				}
			}
			dataInputStream.close();
			return true;
		} catch (Exception anException6) {
			anException6.printStackTrace();
			return true;
		}
	}

	public final void saveItemList(Vector itemList2) {
		pendingSaves--;
		itemList = null;
		itemList = itemList2;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeInt(flagC);
			dataOutputStream.writeShort(itemList2.size());
			for (int i = 0; i < itemList2.size(); i++) {
				final ItemRecord record2 = (ItemRecord) itemList2.elementAt(i);
				dataOutputStream.writeShort(record2.id);
				dataOutputStream.writeUTF(record2.note);
				dataOutputStream.writeUTF(record2.title);
				dataOutputStream.writeInt(record2.price);
				dataOutputStream.writeByte(record2.status);
				dataOutputStream.writeShort(record2.level);
			}
			GameUtils.saveBytes(itemInfoKey, byteArrayOutputStream
					.toByteArray());
			dataOutputStream.close();
		} catch (Exception anException3) {
			anException3.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	private boolean loadItemList() {
		byte[] array;
		if ((array = GameUtils.loadBytes(itemInfoKey)) == null) {
			return false;
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				array);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			if (itemList != null) {
				itemList.removeAllElements();
			}
			flagC = dataInputStream.readInt();
			short readShort = dataInputStream.readShort();
			for (int i = 0; i < readShort; i++) {
				final ItemRecord record2;
				(record2 = new ItemRecord()).id = dataInputStream.readShort();
				record2.note = dataInputStream.readUTF();
				record2.title = dataInputStream.readUTF();
				record2.price = dataInputStream.readInt();
				record2.status = dataInputStream.readByte();
				record2.level = dataInputStream.readShort();
				itemList.addElement(record2);
			}
			dataInputStream.close();
			return true;
		} catch (Exception anException5) {
			anException5.printStackTrace();
			return true;
		}
	}

	public final void saveItems(short items2, SpriteFrame2[] items3) {
		pendingSaves--;
		items = items3;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeShort(items2);
			dataOutputStream.writeInt(flagA);
			for (int i = 0; i < items2; i++) {
				dataOutputStream.writeShort(items3[i].transform);
				dataOutputStream.writeShort(items3[i].imageIndex);
				dataOutputStream.writeInt(items3[i].sourceX);
				dataOutputStream.writeInt(items3[i].sourceY);
				dataOutputStream.writeByte(items3[i].frameWidth);
				dataOutputStream.writeByte(items3[i].frameHeight);
			}
			GameUtils.saveBytes(imageKey, byteArrayOutputStream
					.toByteArray());
			dataOutputStream.close();
		} catch (Exception anException0) {
			anException0.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	private boolean loadItems() {
		byte[] array;
		if ((array = GameUtils.loadBytes(imageKey)) == null) {
			return false;
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				array);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			final short items3 = dataInputStream.readShort();
			flagA = dataInputStream.readInt();
			items = new SpriteFrame2[items3];
			for (int i = 0; i < items3; i++) {
				items[i] = new SpriteFrame2();
				items[i].transform = dataInputStream.readShort();
				items[i].imageIndex = dataInputStream.readShort();
				items[i].sourceX = dataInputStream.readInt();
				items[i].sourceY = dataInputStream.readInt();
				items[i].frameWidth = dataInputStream.readByte();
				items[i].frameHeight = dataInputStream.readByte();
			}
			dataInputStream.close();
			return true;
		} catch (Exception anException4) {
			anException4.printStackTrace();
			return true;
		}
	}

	public final void saveAvatarState(byte partCount, short[] partIds, int flagA2,
			int flagB2) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeByte(partCount);
			dataOutputStream.writeInt(flagA2);
			dataOutputStream.writeInt(flagB2);
			for (int i = 0; i < partCount; i++) {
				dataOutputStream.writeShort(partIds[i]);
			}
			byte[] array2 = byteArrayOutputStream.toByteArray();
			try {
				GameUtils.saveBytes(dataKey, array2);
			} catch (Exception anException6) {
				anException6.printStackTrace();
			}
			dataOutputStream.close();
		} catch (IOException anException7) {
			anException7.printStackTrace();
		}
	}

	private boolean loadAvatarState() {
		byte[] array;
		if ((array = GameUtils.loadBytes(dataKey)) == null) {
			return false;
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				array);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			partCount = dataInputStream.readByte();
			flagA = dataInputStream.readInt();
			flagB = dataInputStream.readInt();
			partIds = new short[partCount];
			for (int i = 0; i < partCount; i++) {
				partIds[i] = dataInputStream.readShort();
			}
			dataInputStream.close();
			return true;
		} catch (IOException anException4) {
			anException4.printStackTrace();
			return true;
		}
	}

	public final void saveMapItemTypes(Vector mapItemTypes2) {
		pendingSaves--;
		mapItemTypes.removeAllElements();
		mapItemTypes = mapItemTypes2;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeShort(mapItemVersion);
			dataOutputStream.writeShort(mapItemTypes2.size());
			for (int b = 0; b < mapItemTypes2.size(); b++) {
				Footprint footprint = (Footprint) mapItemTypes2.elementAt(b);
				dataOutputStream.writeShort(footprint.id);
				dataOutputStream.writeUTF(footprint.name);
				dataOutputStream.writeUTF(footprint.description);
				dataOutputStream.writeShort(footprint.imageId);
				dataOutputStream.writeShort(footprint.iconId);
				dataOutputStream.writeByte(footprint.anchorX);
				dataOutputStream.writeByte(footprint.anchorY);
				dataOutputStream.writeInt(footprint.price);
				dataOutputStream.writeByte(footprint.kind);
				dataOutputStream.writeByte(footprint.cells.size());
				for (byte b2 = 0; b2 < footprint.cells.size(); b2++) {
					IntPoint intPoint = (IntPoint) footprint.cells
							.elementAt(b2);
					dataOutputStream.writeByte(intPoint.x);
					dataOutputStream.writeByte(intPoint.y);
				}
			}
			byte[] array2 = byteArrayOutputStream.toByteArray();
			try {
				GameUtils.saveBytes("MapItemType", array2);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			dataOutputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	private boolean loadMapItemTypes() {
		byte[] array;
		if ((array = GameUtils.loadBytes("MapItemType")) == null) {
			return false;
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				array);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			mapItemVersion = dataInputStream.readShort();
			short readShort = dataInputStream.readShort();
			for (int b = 0; b < readShort; b++) {
				Footprint footprint;
				(footprint = new Footprint()).id = dataInputStream
						.readShort();
				footprint.name = dataInputStream.readUTF();
				footprint.description = dataInputStream.readUTF();
				footprint.imageId = dataInputStream.readShort();
				footprint.iconId = dataInputStream.readShort();
				footprint.anchorX = dataInputStream.readByte();
				footprint.anchorY = dataInputStream.readByte();
				footprint.price = dataInputStream.readInt();
				footprint.kind = dataInputStream.readByte();
				byte readByte = dataInputStream.readByte();
				footprint.cells = new Vector();
				for (byte b2 = 0; b2 < readByte; b2++) {
					final IntPoint intPoint2;
					(intPoint2 = new IntPoint()).x = dataInputStream
							.readByte();
					intPoint2.y = dataInputStream.readByte();
					footprint.cells.addElement(intPoint2);
				}
				mapItemTypes.addElement(footprint);
			}
			dataInputStream.close();
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return true;
		}
	}

	public final void saveMapTypes(Vector mapTypes2) {
		pendingSaves--;
		mapTypes.removeAllElements();
		mapTypes = mapTypes2;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeShort(mapTypeVersion);
			dataOutputStream.writeShort(mapTypes2.size());
			for (int i = 0; i < mapTypes2.size(); i++) {
				SpriteItem spriteItem = (SpriteItem) mapTypes2
						.elementAt(i);
				dataOutputStream.writeShort(spriteItem.variant);
				dataOutputStream.writeShort(spriteItem.itemIndex);
				dataOutputStream.writeByte(spriteItem.layer);
				dataOutputStream.writeByte(spriteItem.offsetX);
				dataOutputStream.writeByte(spriteItem.offsetY);
			}
			byte[] array = byteArrayOutputStream.toByteArray();
			try {
				GameUtils.saveBytes("MapType", array);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			dataOutputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	private boolean loadMapTypes() {
		byte[] array;
		if ((array = GameUtils.loadBytes("MapType")) == null) {
			return false;
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				array);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			mapTypeVersion = dataInputStream.readShort();
			short readShort = dataInputStream.readShort();
			for (int i = 0; i < readShort; i++) {
				SpriteItem spriteItem;
				(spriteItem = new SpriteItem()).variant = dataInputStream
						.readShort();
				spriteItem.itemIndex = dataInputStream.readShort();
				spriteItem.layer = dataInputStream.readByte();
				spriteItem.offsetX = dataInputStream.readByte();
				spriteItem.offsetY = dataInputStream.readByte();
				mapTypes.addElement(spriteItem);
			}
			dataInputStream.close();
			return true;
		} catch (IOException ex2) {
			ex2.printStackTrace();
			return true;
		}
	}

	public final Footprint findMapItemType(int n) {
		for (int i = 0; i < mapItemTypes.size(); i++) {
			final Footprint footprint2;
			if ((footprint2 = (Footprint) mapItemTypes
					.elementAt(i)).id == n) {
				return footprint2;
			}
		}
		return null;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ih");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
