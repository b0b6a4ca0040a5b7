/*
 * Exercises FontGenerator by building fonts, checking their style flags, and writing font files
 * either through Main or through saveFont, then parsing them back with read. read asserts the
 * header, the size and the character range 32 to 255, reads 224 glyph records and fills the shared
 * codes array, which the saveFont test compares with windows-1251. grey tells antialiased output
 * from pure black-and-white output.
 */
package logic;

import static org.junit.Assert.*;

import java.awt.Font;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontGeneratorTest {
	private static final int BLACK = 0xFF000000, WHITE = 0xFFFFFFFF;
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Overwritten by every read call; index i holds the code stored for byte value i + 32.
	 */
	private int[] codes = new int[224]; // Коды символов из файла

	// Чтение файла шрифта: заголовок, затем пиксели каждого символа
	private int[][] read(File file, String header, int size) throws IOException {
		int[][] glyphs = new int[224][];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			assertEquals(header, in.readUTF());
			assertEquals(size, in.readInt());
			assertEquals(32, in.readInt());
			assertEquals(255, in.readInt());
			for (int i = 0; i < 224; i++) {
				codes[i] = in.readInt();
				// The pixel count is the product of the next two ints, read left to right.
				glyphs[i] = new int[in.readInt() * in.readInt()];
				// Skips 12 bytes of per-glyph fields that these tests do not check.
				in.skipBytes(12);
				for (int j = 0; j < glyphs[i].length; j++) glyphs[i][j] = in.readInt();
			}
			// Any byte left after the last glyph fails this assertion.
			assertEquals(-1, in.read());
		}
		return glyphs;
	}

	// Есть ли серые пиксели
	private static boolean grey(int[][] glyphs) {
		// Any pixel other than opaque black or opaque white counts as grey.
		return Arrays.stream(glyphs).flatMapToInt(Arrays::stream).anyMatch(p -> p != BLACK && p != WHITE);
	}

	@Test
	public void createFont() {
		FontGenerator generator = new FontGenerator();
		generator.createFont("Serif", 16, true, true, false);
		Font font = generator.getFont();
		assertEquals("Serif", font.getName());
		assertEquals(16, font.getSize());
		assertEquals(Font.BOLD | Font.ITALIC, font.getStyle());
		generator.createFont("Serif", 16, false, false, false);
		assertEquals(Font.PLAIN, generator.getFont().getStyle());
	}

	@Test
	public void saveFont() throws IOException {
		File file = new File(tmp.getRoot(), "serif16.fnt");
		Main.main(new String[] {"Serif", "16", "false", "false", "true", file.getPath()});
		int[][] glyphs = read(file, "Serif, 16", 16);
		byte[] bytes = new byte[224];
		for (int i = 0; i < 224; i++) bytes[i] = (byte) (i + 32);
		// Decodes bytes 32 to 255, so index 0xC0 - 32 = 160 gives U+0410, which is checked below.
		String win = new String(bytes, Charset.forName("windows-1251"));
		for (int i = 0; i < 224; i++) assertEquals(win.charAt(i), codes[i]);
		assertEquals(0x0410, codes[0xC0 - 32]);
		assertTrue(Arrays.stream(glyphs['A' - 32]).anyMatch(p -> p == WHITE));
		// Index 0 is the space, code 32, which is expected to draw nothing.
		assertTrue(Arrays.stream(glyphs[0]).allMatch(p -> p == BLACK));
	}

	@Test
	public void saveRules() throws IOException {
		FontGenerator generator = new FontGenerator();
		File file = new File(tmp.getRoot(), "font.fnt");
		generator.createFont("Sans,Serif;", 12, false, false, false);
		generator.saveFont(file.getPath());
		// The header is expected to drop the comma and semicolon from the requested name.
		assertFalse(grey(read(file, "SansSerif, 12", 12)));
		generator.createFont("Sans,Serif;", 12, false, false, true);
		generator.saveFont(file.getPath());
		assertTrue(grey(read(file, "SansSerif, 12", 12)));
		File missing = new File(tmp.getRoot(), "missing/font.fnt");
		// The parent directory does not exist, so no file may appear.
		generator.saveFont(missing.getPath());
		assertFalse(missing.exists());
	}
}
