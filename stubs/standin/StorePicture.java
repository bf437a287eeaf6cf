/*
 * Part of the stand-in for the store's servers (see StoreStandIn): the pictures that its answers
 * name (thumbnails, previews, covers, flags, wallpapers and the icons inside a theme file), each
 * one shape in one colour of the data set, written as PNG.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * A small ARGB raster with the two shapes the stand-in draws, written as an 8-bit RGBA PNG.
 */
final class StorePicture {
	final int width;
	final int height;
	private final int[] pixels;

	StorePicture(int width, int height) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	StorePicture rect(int left, int top, int right, int bottom, int colour) {
		for (int y = Math.max(0, top); y < Math.min(height, bottom); y++) {
			for (int x = Math.max(0, left); x < Math.min(width, right); x++) {
				pixels[y * width + x] = colour;
			}
		}
		return this;
	}

	/** A rectangle with corners rounded by radius. */
	StorePicture roundRect(int left, int top, int right, int bottom, int radius, int colour) {
		for (int y = Math.max(0, top); y < Math.min(height, bottom); y++) {
			for (int x = Math.max(0, left); x < Math.min(width, right); x++) {
				int dx = x < left + radius ? left + radius - x : x >= right - radius ? x - (right - radius - 1) : 0;
				int dy = y < top + radius ? top + radius - y : y >= bottom - radius ? y - (bottom - radius - 1) : 0;
				if (dx * dx + dy * dy <= radius * radius) {
					pixels[y * width + x] = colour;
				}
			}
		}
		return this;
	}

	/** An opaque colour from "#RRGGBB". */
	static int colour(String hex) {
		return 0xff000000 | Integer.parseInt(hex.substring(1), 16);
	}

	byte[] png() {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
			DeflaterOutputStream deflated = new DeflaterOutputStream(raw, deflater);
			byte[] row = new byte[width * 4];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int argb = pixels[y * width + x];
					row[x * 4] = (byte) (argb >>> 16);
					row[x * 4 + 1] = (byte) (argb >>> 8);
					row[x * 4 + 2] = (byte) argb;
					row[x * 4 + 3] = (byte) (argb >>> 24);
				}
				// Filter 1 ("Sub"): each byte less the one a pixel to its left.
				deflated.write(1);
				for (int i = 0; i < row.length; i++) {
					deflated.write(i < 4 ? row[i] : row[i] - row[i - 4]);
				}
			}
			deflated.close();
			deflater.end();

			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, width);
			writeInt(header, height);
			header.write(new byte[] { 8, 6, 0, 0, 0 });
			chunk(png, "IHDR", header.toByteArray());
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
