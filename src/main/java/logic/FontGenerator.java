/*
 * Renders an AWT font into a binary glyph file. `createFont` sets the font and antialiasing flag
 * that `saveFont` then reads, so it must be called first. `saveFont` maps byte values 0–255 to
 * windows-1251 characters and writes a header. Then, for codes 32 to 255, it draws each glyph
 * white on black into its own image and writes the glyph's metrics and pixels.
 */
package logic;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class FontGenerator {
	private Font font; // Используемый шрифт
	private boolean antialiased; // Сглаживание
	
	// Создание нового шрифта 
	public void createFont(String name, int size, boolean isBold, boolean isItalic, boolean isAntialiased) {
		// Adding the flags works because `BOLD` and `ITALIC` are distinct bits, so both together
		// give `BOLD|ITALIC`.
		font = new Font(name, (isBold ? Font.BOLD : 0) + (isItalic ? 
				Font.ITALIC : 0), size);
		antialiased = isAntialiased;
	}
	
	// Получение созданного шрифта
	public Font getFont() {
		return font;
	}
	
	// Сохранение шрифта, false при ошибке записи
	public boolean saveFont(String path) {
		DataOutputStream dos = null;
		try {
			int fontHeight = font.getSize();
			byte[] bytes = new byte[256];
			for (int i = 0; i < 256; i++) bytes[i] = (byte) i;
			// Decoding each byte 0..255 yields a string whose index i holds the windows-1251
			// character for byte i.
			String win = new String(bytes, Charset.forName("windows-1251"));
			BufferedImage imgT = new BufferedImage(500, (fontHeight+5)*220, BufferedImage.TYPE_3BYTE_BGR);
	        // `gt` is only used for its `FontRenderContext`, so glyph measurement uses the same
	        // antialiasing hints as drawing.
	        Graphics2D gt = imgT.createGraphics(); 
			gt.setFont(font);
			if (antialiased) { 
				gt.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				gt.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION , RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
			}
			gt.setColor(Color.WHITE);
			File file = new File(path);
			if (file.exists()) file.delete();
			file.createNewFile();
			dos = new DataOutputStream(new FileOutputStream(file));
			String fontName = font.getName();
			// Stripping commas and semicolons keeps the name from clashing with the ", " separator
			// placed before the size.
			fontName = fontName.replaceAll(",", "").replaceAll(";", "");
			// Header: a UTF label, then height, first code 32 and last code 255.
			dos.writeUTF(fontName + ", " + fontHeight);
			dos.writeInt(fontHeight);
			dos.writeInt(32);
			dos.writeInt(255);
			int y = 10;
			char[] chars = new char[256];
			for(int i = 0; i < 256; i++) {
				chars[i] = win.charAt(i);
			}
			for (int i = 32; i < 256; i++) {
				// The vector covers all 256 characters, so glyph index i matches byte i.
				GlyphVector gv = font.createGlyphVector(gt.getFontRenderContext(), chars);
				GlyphMetrics gm = gv.getGlyphMetrics(i);
				// Bounds are truncated and padded by 2 pixels, e.g. 7.6 wide gives 9.
				int width = (int) gm.getBounds2D().getWidth()+2;
				int height = (int) gm.getBounds2D().getHeight()+2;
	            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
		        Graphics2D g = img.createGraphics();
		            g.setFont(font);
		            if (antialiased) {
		            	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		            	g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION , RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		            }
		            g.setColor(Color.WHITE);
		            // Offsetting by the negated bounds origin puts the glyph's box at the image
		            // corner, one pixel lower; the new image starts black.
		            g.drawString(win.charAt(i)+"",(int)(-gm.getBounds2D().getX()),(int)(-gm.getBounds2D().getY())+1);
		            img.flush();
		            // Per-glyph record: code, width, height, bounds x and y, advance, then
		            // width*height pixels row by row.
		            dos.writeInt(win.charAt(i));
		            dos.writeInt(width);
		    		dos.writeInt(height);
		    		dos.writeInt((int)gm.getBounds2D().getX());
		    		dos.writeInt((int)gm.getBounds2D().getY());
		    		dos.writeInt((int)gm.getAdvanceX());
		    		y += font.getSize()+5;
		    		int[] rgb = new int[height*width];
		    		img.getRGB(0, 0, width, height, rgb, 0, width);
		    		for(int j = 0; j < width*height; j++) {
		    			dos.writeInt(rgb[j]);
		    		}
			}
			dos.flush();
			dos.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on every path, including failures.
			if (dos != null) try { dos.close(); } catch (IOException e) { }
		}
		// Reached only after an exception has been printed.
		return false;
	}
}
