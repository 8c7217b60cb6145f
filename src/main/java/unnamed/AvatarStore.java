/*
 * Keeps the avatar and map resources on the device and keeps them in step with version numbers
 * sent by the server. applyAvatar loads each stored record and compares its version with the
 * server's. It requests every missing or stale resource and counts the requests in pendingSaves.
 * Each save handler takes the server's reply, replaces the in-memory copy, writes it back in the
 * binary layout its load method reads, and lowers the counter. Whichever handler brings the
 * counter to zero enters the city map screen.
 */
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
	/**
	 * Storage keys for GameUtils.saveBytes and loadBytes. Each record's byte layout is fixed by
	 * its paired save and load methods, so both must change together.
	 */
	public String partKey = "avatarPart";

	public String framesKey = "imgDataAvata";

	private String dataKey = "dataAvata";

	public String itemInfoKey = "ItemInfo";

	/**
	 * Per-image versions as last stored, indexed by slot. Each image's bytes are stored under its
	 * slot number written as a decimal string.
	 */
	public short[] imageVersions;

	/**
	 * Number of image slots in the stored state, written and read back as one signed byte.
	 */
	public byte imageCount;

	public int framesVersion;

	public int partsVersion;

	public int itemInfoVersion;

	public ImageRegion[] frames;

	public ObjectRecord[] parts;

	public Vector itemList;

	public Image[] images;

	/**
	 * Outstanding server requests. It is -1 until applyAvatar runs, then raised once per request.
	 * saveParts, saveItemList, saveFrames, saveMapItemTypes and saveMapTypes each lower it.
	 */
	public int pendingSaves = -1;

	public Vector mapItemTypes;

	public int mapItemVersion;

	public int mapTypeVersion;

	public Vector mapTypes;

	public Vector extraList;

	static {
		CalraRel.classLoaded("ih");
	}

	/**
	 * Only these three vectors start empty here, because their load methods append into them;
	 * frames, parts and images are built by their loaders.
	 */
	public AvatarStore() {
		this.itemList = new Vector();
		this.mapItemTypes = new Vector();
		this.mapTypes = new Vector();
	}

	// Every record that is missing or out of date is requested again; the
	// map screen is entered once no request is left pending.
	public final void applyAvatar(byte count, short[] versions,
			int newFramesVersion, int newPartsVersion, int newItemInfoVersion, int newMapItemVersion,
			int newMapTypeVersion) {
		// The counter restarts for this round, and images is sized to the server's count before
		// any stored image is decoded.
		pendingSaves = 0;
		images = new Image[count];
		// With no stored state, the server's count and versions are taken as they are and every
		// slot is requested. framesVersion and partsVersion are set to -1 here, then overwritten
		// by loadFrames and loadParts or by the server values below.
		if (!loadAvatarState()) {
			imageCount = count;
			imageVersions = versions;
			framesVersion = -1;
			partsVersion = -1;
			for (int i = 0; i < count; i++) {
				AvatarRequestSender.getInstance().requestImage((short) i);
				pendingSaves++;
			}
		} else if (imageCount > 0) {
			// The array is widened to the larger count so slots the server adds still fit. For
			// example, 3 stored and 5 from the server gives length 5, with slots 0 to 2 decoded
			// from storage.
			images = new Image[Math.max(imageCount, count)];
			for (int i = 0; i < imageCount; i++) {
				byte[] data = GameUtils.loadBytes(new StringBuffer().append(i)
						.toString());
				images[i] = Image.createImage(data, 0, data.length);
			}
		}
		// This re-requests slots that exist both locally and on the server but whose versions
		// differ. Stored {1,2,2} against server {1,3,2} requests only slot 1. On a first run
		// imageVersions is the server array itself, so nothing is requested twice.
		for (int j = 0; j < imageCount && j < count; j++) {
			if (versions[j] != imageVersions[j]) {
				AvatarRequestSender.getInstance().requestImage((short) j);
				pendingSaves++;
			}
		}
		// k counts slots the server has beyond those stored. Stored 3 and server 5 gives k = 2, so
		// slots 3 and 4 are requested. The old versions are copied into an array as long as the
		// server's.
		int k = count - imageCount;
		if (k > 0) {
			short[] oldVersions = imageVersions;
			imageVersions = new short[versions.length];
			for (int l = 0; l < oldVersions.length; l++) {
				imageVersions[l] = oldVersions[l];
			}
			for (int n = imageCount; n < count; n++) {
				AvatarRequestSender.getInstance().requestImage((short) n);
				pendingSaves++;
			}
		}
		// The same rule applies to each of the five data records. If nothing is stored, or the
		// stored version differs, the server version is adopted and the record is requested once.
		// The reply's save handler writes that adopted version to storage.
		if (!loadFrames()) {
			framesVersion = newFramesVersion;
			AvatarRequestSender.getInstance().requestFrames();
			pendingSaves++;
		} else if (framesVersion != newFramesVersion) {
			framesVersion = newFramesVersion;
			AvatarRequestSender.getInstance().requestFrames();
			pendingSaves++;
		}
		if (!loadParts()) {
			partsVersion = newPartsVersion;
			AvatarRequestSender.getInstance().requestParts();
			pendingSaves++;
		} else if (partsVersion != newPartsVersion) {
			partsVersion = newPartsVersion;
			AvatarRequestSender.getInstance().requestParts();
			pendingSaves++;
		}
		if (!loadItemList()) {
			itemInfoVersion = newItemInfoVersion;
			AvatarRequestSender.getInstance().requestItemInfo();
			pendingSaves++;
		} else if (itemInfoVersion != newItemInfoVersion) {
			itemInfoVersion = newItemInfoVersion;
			AvatarRequestSender.getInstance().requestItemInfo();
			pendingSaves++;
		}
		if (!loadMapItemTypes()) {
			mapItemVersion = newMapItemVersion;
			AvatarRequestSender.getInstance().requestMapItemTypes();
			pendingSaves++;
		} else if (mapItemVersion != newMapItemVersion) {
			mapItemVersion = newMapItemVersion;
			AvatarRequestSender.getInstance().requestMapItemTypes();
			pendingSaves++;
		}
		if (!loadMapTypes()) {
			mapTypeVersion = newMapTypeVersion;
			AvatarRequestSender.getInstance().requestMapItems();
			pendingSaves++;
		} else if (mapTypeVersion != newMapTypeVersion) {
			mapTypeVersion = newMapTypeVersion;
			AvatarRequestSender.getInstance().requestMapItems();
			pendingSaves++;
		}
		// When nothing was requested no save handler will run, so this is the only place the map
		// is entered for this round.
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	/**
	 * Writes one image's raw bytes under its slot number, the key applyAvatar decodes it from. A
	 * failed write is only printed, and pendingSaves is left unchanged.
	 */
	public static void saveImageData(byte[] data, int slot) {
		try {
			GameUtils.saveBytes(new StringBuffer().append(slot).toString(), data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * count is taken as given, so partList must hold at least count entries and each of its tables
	 * at least 15 entries.
	 */
	public final void saveParts(short count, ObjectRecord[] partList) {
		// Lowered before writing, so the check at the end treats this reply as handled even when
		// storage fails.
		pendingSaves--;
		parts = partList;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			// The layout is count, partsVersion, then each part's fields followed by 15 entries;
			// loadParts reads in exactly this order.
			dataOutputStream.writeShort(count);
			dataOutputStream.writeInt(partsVersion);
			for (int i = 0; i < count; i++) {
				dataOutputStream.writeShort(partList[i].typeId);
				dataOutputStream.writeUTF(partList[i].name);
				dataOutputStream.writeInt(partList[i].value);
				dataOutputStream.writeByte(partList[i].kind);
				dataOutputStream.writeByte(partList[i].level);
				dataOutputStream.writeByte(partList[i].gender);
				dataOutputStream.writeByte(partList[i].count);
				dataOutputStream.writeShort(partList[i].frameIndex);
				// Each entry keeps its id as a short and its amount and duration as single bytes.
				// Only their low 16 or 8 bits survive a round trip: an amount of 300 reads back as
				// 44.
				for (int i2 = 0; i2 < 15; i2++) {
					dataOutputStream.writeShort(partList[i].ids[i2]);
					dataOutputStream.writeByte(partList[i].amounts[i2]);
					dataOutputStream.writeByte(partList[i].durations[i2]);
				}
			}
			GameUtils.saveBytes(partKey, byteArrayOutputStream.toByteArray());
			dataOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	/**
	 * Rebuilds parts and partsVersion from the stored record. It returns false only when nothing
	 * is stored under partKey.
	 */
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
			short count = dataInputStream.readShort();
			partsVersion = dataInputStream.readInt();
			parts = new ObjectRecord[count];
			for (int i = 0; i < count; i++) {
				parts[i] = new ObjectRecord();
				parts[i].typeId = dataInputStream.readShort();
				parts[i].name = dataInputStream.readUTF();
				parts[i].value = dataInputStream.readInt();
				parts[i].kind = dataInputStream.readByte();
				parts[i].level = dataInputStream.readByte();
				parts[i].gender = dataInputStream.readByte();
				parts[i].count = dataInputStream.readByte();
				parts[i].frameIndex = dataInputStream.readShort();
				// The three tables are always allocated at 15 entries, matching the fixed count
				// saveParts writes.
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
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * In this record the version comes before the count, unlike the parts and frames records. The
	 * order is itemInfoVersion, count as a short, then each item's id, note, title, price, status
	 * and level.
	 */
	public final void saveItemList(Vector list) {
		pendingSaves--;
		itemList = list;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeInt(itemInfoVersion);
			dataOutputStream.writeShort(list.size());
			for (int i = 0; i < list.size(); i++) {
				final ItemRecord record = (ItemRecord) list.elementAt(i);
				dataOutputStream.writeShort(record.id);
				dataOutputStream.writeUTF(record.note);
				dataOutputStream.writeUTF(record.title);
				dataOutputStream.writeInt(record.price);
				dataOutputStream.writeByte(record.status);
				dataOutputStream.writeShort(record.level);
			}
			GameUtils.saveBytes(itemInfoKey, byteArrayOutputStream
					.toByteArray());
			dataOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	/**
	 * Empties itemList before appending the stored items, so loading twice does not duplicate
	 * entries. It returns false only when nothing is stored.
	 */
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
			itemInfoVersion = dataInputStream.readInt();
			short count = dataInputStream.readShort();
			for (int i = 0; i < count; i++) {
				final ItemRecord record;
				(record = new ItemRecord()).id = dataInputStream.readShort();
				record.note = dataInputStream.readUTF();
				record.title = dataInputStream.readUTF();
				record.price = dataInputStream.readInt();
				record.status = dataInputStream.readByte();
				record.level = dataInputStream.readShort();
				itemList.addElement(record);
			}
			dataInputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * The layout is count, framesVersion, then per frame the transform and imageIndex as shorts,
	 * the source position as ints, and the width and height as single bytes.
	 */
	public final void saveFrames(short count, ImageRegion[] frameList) {
		pendingSaves--;
		frames = frameList;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeShort(count);
			dataOutputStream.writeInt(framesVersion);
			for (int i = 0; i < count; i++) {
				dataOutputStream.writeShort(frameList[i].transform);
				dataOutputStream.writeShort(frameList[i].imageIndex);
				dataOutputStream.writeInt(frameList[i].sourceX);
				dataOutputStream.writeInt(frameList[i].sourceY);
				// Width and height are read back as signed bytes, so only values from -128 to 127
				// return unchanged; 200 would read back as -56.
				dataOutputStream.writeByte(frameList[i].frameWidth);
				dataOutputStream.writeByte(frameList[i].frameHeight);
			}
			GameUtils.saveBytes(framesKey, byteArrayOutputStream
					.toByteArray());
			dataOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pendingSaves == 0) {
			CityMapScreen.getInstance().enter();
		}
	}

	/**
	 * Rebuilds frames and framesVersion from the stored record. It returns false only when nothing
	 * is stored under framesKey.
	 */
	private boolean loadFrames() {
		byte[] array;
		if ((array = GameUtils.loadBytes(framesKey)) == null) {
			return false;
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				array);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			final short count = dataInputStream.readShort();
			framesVersion = dataInputStream.readInt();
			frames = new ImageRegion[count];
			for (int i = 0; i < count; i++) {
				frames[i] = new ImageRegion();
				frames[i].transform = dataInputStream.readShort();
				frames[i].imageIndex = dataInputStream.readShort();
				frames[i].sourceX = dataInputStream.readInt();
				frames[i].sourceY = dataInputStream.readInt();
				frames[i].frameWidth = dataInputStream.readByte();
				frames[i].frameHeight = dataInputStream.readByte();
			}
			dataInputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Writes only its arguments: the image count, the frames and parts versions, then one short
	 * per image version. Unlike the other savers it neither changes the fields nor touches
	 * pendingSaves, and imageVersions must hold at least imageCount entries.
	 */
	public final void saveAvatarState(byte imageCount, short[] imageVersions, int framesVersion,
			int partsVersion) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeByte(imageCount);
			dataOutputStream.writeInt(framesVersion);
			dataOutputStream.writeInt(partsVersion);
			for (int i = 0; i < imageCount; i++) {
				dataOutputStream.writeShort(imageVersions[i]);
			}
			byte[] data = byteArrayOutputStream.toByteArray();
			try {
				GameUtils.saveBytes(dataKey, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dataOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores imageCount, both versions and imageVersions from dataKey. A false result, meaning
	 * nothing is stored, makes applyAvatar request every image.
	 */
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
			imageCount = dataInputStream.readByte();
			framesVersion = dataInputStream.readInt();
			partsVersion = dataInputStream.readInt();
			imageVersions = new short[imageCount];
			for (int i = 0; i < imageCount; i++) {
				imageVersions[i] = dataInputStream.readShort();
			}
			dataInputStream.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * The old vector is emptied and then replaced by the server's vector. mapItemVersion is
	 * written as a short, so only its low 16 bits are kept across a reload.
	 */
	public final void saveMapItemTypes(Vector types) {
		pendingSaves--;
		mapItemTypes.removeAllElements();
		mapItemTypes = types;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeShort(mapItemVersion);
			dataOutputStream.writeShort(types.size());
			for (int b = 0; b < types.size(); b++) {
				MapItemType type = (MapItemType) types.elementAt(b);
				dataOutputStream.writeShort(type.id);
				dataOutputStream.writeUTF(type.name);
				dataOutputStream.writeUTF(type.description);
				dataOutputStream.writeShort(type.imageId);
				dataOutputStream.writeShort(type.iconId);
				dataOutputStream.writeByte(type.anchorX);
				dataOutputStream.writeByte(type.anchorY);
				dataOutputStream.writeInt(type.price);
				dataOutputStream.writeByte(type.kind);
				// The cell count and each cell coordinate are single signed bytes. A count above
				// 127 reads back negative and yields no cells, and coordinates must lie in
				// -128..127.
				dataOutputStream.writeByte(type.cells.size());
				for (byte b2 = 0; b2 < type.cells.size(); b2++) {
					IntPoint intPoint = (IntPoint) type.cells
							.elementAt(b2);
					dataOutputStream.writeByte(intPoint.x);
					dataOutputStream.writeByte(intPoint.y);
				}
			}
			byte[] data = byteArrayOutputStream.toByteArray();
			try {
				GameUtils.saveBytes("MapItemType", data);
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

	/**
	 * Appends the stored types to mapItemTypes and sets mapItemVersion from the first short. It
	 * returns false only when nothing is stored.
	 */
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
			short count = dataInputStream.readShort();
			for (int b = 0; b < count; b++) {
				MapItemType type;
				(type = new MapItemType()).id = dataInputStream
						.readShort();
				type.name = dataInputStream.readUTF();
				type.description = dataInputStream.readUTF();
				type.imageId = dataInputStream.readShort();
				type.iconId = dataInputStream.readShort();
				type.anchorX = dataInputStream.readByte();
				type.anchorY = dataInputStream.readByte();
				type.price = dataInputStream.readInt();
				type.kind = dataInputStream.readByte();
				byte cellCount = dataInputStream.readByte();
				type.cells = new Vector();
				for (byte b2 = 0; b2 < cellCount; b2++) {
					final IntPoint intPoint;
					(intPoint = new IntPoint()).x = dataInputStream
							.readByte();
					intPoint.y = dataInputStream.readByte();
					type.cells.addElement(intPoint);
				}
				mapItemTypes.addElement(type);
			}
			dataInputStream.close();
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return true;
		}
	}

	/**
	 * Follows the same pattern for map sprite entries under the key MapType. The version and count
	 * are shorts, then each entry's variant and item index as shorts and its layer and offsets as
	 * single bytes.
	 */
	public final void saveMapTypes(Vector list) {
		pendingSaves--;
		mapTypes.removeAllElements();
		mapTypes = list;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeShort(mapTypeVersion);
			dataOutputStream.writeShort(list.size());
			for (int i = 0; i < list.size(); i++) {
				SpriteItem spriteItem = (SpriteItem) list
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

	/**
	 * Appends each stored entry to mapTypes, the vector the constructor creates. It returns false
	 * only when nothing is stored.
	 */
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
			short count = dataInputStream.readShort();
			for (int i = 0; i < count; i++) {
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
		} catch (IOException ex) {
			ex.printStackTrace();
			return true;
		}
	}

	/**
	 * Searches linearly by id and returns the first match in vector order, or null when no type
	 * has that id.
	 */
	public final MapItemType findMapItemType(int id) {
		for (int i = 0; i < mapItemTypes.size(); i++) {
			final MapItemType type;
			if ((type = (MapItemType) mapItemTypes
					.elementAt(i)).id == id) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Repeats the static initializer's classLoaded call with the same tag.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ih");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
