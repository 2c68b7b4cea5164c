/*
 * Runs ajustv's main once for the whole class, finds the frame titled "ajustv" and keeps its first
 * content component in the static p, which every test then drives. Input goes into text fields on
 * the event dispatch thread, buttons are fired by dispatching ActionEvents, and results are read
 * back from text, arrays and pixels of the painted image. State left by one test stays in p and in
 * ajustv's static fields, so most tests set their own input first.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/** Drives the ajustv panel that main builds; needs a display (xvfb-run -a). */
public class AjustvTest {
	static ajustv p;

	@BeforeClass
	public static void demarre() throws Exception {
		ajustv.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.getTitle().equals("ajustv"))
				p = (ajustv) ((JFrame) f).getContentPane().getComponent(0);
		// Polls at most 100 times, 50 ms apart (about 5 s), until ajustv.R is non-null; if it
		// never is, the loop ends silently and later tests fail on it.
		for (int i = 0; i < 100 && ajustv.R == null; i++)
			Thread.sleep(50);
	}

	static void edt(Runnable r) throws Exception {
		// invokeAndWait blocks until the runnable has finished on the event thread, so the next
		// assertion sees its effects.
		EventQueue.invokeAndWait(r);
	}

	static void clic(Button b) throws Exception {
		// dispatchEvent runs the button's action listeners synchronously inside this runnable, so
		// the handler has finished when clic returns.
		edt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	static void trace(String f, String table) throws Exception {
		// Both fields are set before the click so the handler reads the new text.
		edt(() -> { p.tf.setText(f); p.T.ta.setText(table); });
		clic(p.ok);
	}

	/** paints the graph and copies its image on the EDT, before a queued repaint clears it */
	static BufferedImage image() throws Exception {
		BufferedImage[] copie = new BufferedImage[1];
		edt(() -> {
			p.D.paint(p.D.getGraphics());
			BufferedImage img = (BufferedImage) ajustv.dessin.img;
			// copyData makes an independent raster, so later painting cannot change the returned
			// image.
			copie[0] = new BufferedImage(img.getColorModel(), img.copyData(null), false, null);
		});
		return copie[0];
	}

	static void souris(int id, int x, int y) throws Exception {
		// Left button held, click count 1, at pixel (x, y) of p.D.
		edt(() -> p.D.dispatchEvent(new MouseEvent(p.D, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false)));
	}

	@Test
	public void fenetre() throws Exception {
		trace("", "");
		BufferedImage img = image();
		int rouge = Color.RED.getRGB();
		// With empty inputs the red drawings are checked at three spots: 40 px right of the
		// origin, at Y = 5 above it, and at the pixel of (1, 1).
		assertEquals(rouge, img.getRGB(ajustv.R.X0 + 40, ajustv.R.Y0));
		assertEquals(rouge, img.getRGB(ajustv.R.X0, 5));
		assertEquals(rouge, img.getRGB(ajustv.R.X(1), ajustv.R.Y(1)));
		assertTrue(p.isShowing());
	}

	@Test
	public void trace() throws Exception {
		String ux = p.tux.getText();
		edt(() -> { p.tux.setText("abc"); p.tuy.setText("-2"); });
		trace("x^2/4 - 1", "");
		// "abc" for tux is rejected and its previous text comes back; "-2" for tuy is replaced by
		// the text of p.uy.
		assertEquals(ux, p.tux.getText());
		assertEquals(Double.toString(p.uy), p.tuy.getText());
		int i = ajustv.R.X(2);
		// f(2) = 4/4 - 1 = 0, so the curve's pixel at column R.X(2) is R.Y(0).
		assertEquals(ajustv.R.Y(0), p.D.Yf[i]);
		assertEquals(Color.BLUE.getRGB(), image().getRGB(i, p.D.Yf[i]));

		trace("x +* 2", "");
		assertTrue(p.D.erreur);
		BufferedImage img = image();
		// After the parse error, no pixel anywhere may be blue.
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				assertNotEquals(Color.BLUE.getRGB(), img.getRGB(x, y));
	}

	@Test
	public void expressions() throws Exception {
		// Each case is evaluated at x = 3 and read from the third column of the table's second
		// line; 10-2-x gives 5 (left to right) and -x^2 gives -9 (power before minus); ln(-2),
		// 1/0, the unknown foo and (-1)^0.5 show "---".
		String[][] cas = { { "2+3*x", "11.0" }, { "10-2-x", "5.0" }, { "-x^2", "-9.0" },
				{ "(x+1)*(x-1)/4", "2.0" }, { "max(x,2)*2", "6.0" }, { "2*min(x,1)+1", "3.0" },
				{ "max(min(x,2),1)^2", "4.0" }, { "sqrt(abs(1-x))*rac(2)", "2.0" },
				{ "ln(e)+exp(0)+cos(pi)+int(x/2)", "2.0" }, { "atan(1)*4", "3.14" },
				{ "ln(x-5)", "---" }, { "1/(x-3)", "---" }, { "foo(x)", "---" },
				{ "(x-4)^0.5", "---" } };
		for (String[] c : cas) {
			trace(c[0], "3 0");
			assertEquals(c[0], c[1], p.T.ta.getText().split("\n")[1].split("\t")[2]);
		}
	}

	@Test
	public void table() throws Exception {
		trace("x / 3", "1 2\nx y\n\n2 3");
		// Lines that are not two numbers are dropped, keeping 2 rows; e = y - f(x), e.g. 2 - 0.33
		// = 1.67.
		assertEquals("x\ty\tf(x)\te\n1.0\t2.0\t0.33\t1.67\n2.0\t3.0\t0.67\t2.33\n", p.T.ta.getText());
		assertEquals(2, p.T.nxy);
		assertEquals(Color.BLACK.getRGB(), image().getRGB(ajustv.R.X(1), ajustv.R.Y(2)));
		trace("ln(x - 1.5)", "1 2");
		// ln(1 - 1.5) is undefined, so both f(x) and e show "---".
		assertEquals("x\ty\tf(x)\te\n1.0\t2.0\t---\t---\n", p.T.ta.getText());
	}

	static String ajuste(java.awt.Checkbox modele, String degre, String table) throws Exception {
		edt(() -> { modele.setState(true); p.T.tdegre.setText(degre); p.T.ta.setText(table); });
		clic(p.T.ok);
		return p.tf.getText();
	}

	@Test
	public void ajuste() throws Exception {
		// Least squares on the four points: mean x 1.5, mean y 4, slope 9.9 / 5 = 1.98, intercept
		// 4 - 1.98 * 1.5 = 1.03.
		assertEquals("1.03 + 1.98 * x ", ajuste(p.T.affine, "2", "0 1\n1 3.1\n2 4.9\n3 7"));
		assertTrue(p.T.ta.getText().endsWith("3.0\t7.0\t6.97\t0.03\n"));
		BufferedImage img = image();
		int X = ajustv.R.X(1), Y = p.D.Yf[X];
		// f(1) = 1.03 + 1.98 = 3.01; one pixel of rounding is allowed.
		assertEquals(ajustv.R.Y(3.01), Y, 1);
		assertEquals(Color.BLUE.getRGB(), img.getRGB(X, Y));
	}

	@Test
	public void ajustements() throws Exception {
		assertEquals("2.0 * x ^ 2.0", ajuste(p.T.puissance, "2", "1 2\n2 8\n3 18"));
		assertEquals("3.0 * x ^ (-1.0)", ajuste(p.T.puissance, "2", "1 3\n2 1.5\n3 1"));
		// The data are y = 1 + x^3, e.g. 4 gives 65, so the cubic fit is exact.
		assertEquals("1.0 - 0.0 * x  - 0.0 * x ^ 2 + 1.0 * x ^ 3",
				ajuste(p.T.polynome, "3", "0 1\n1 2\n2 9\n3 28\n4 65"));
		// An unreadable degree leaves "3" in the field, and the cubic fit gives 1 - x + x^2 with a
		// zero x^3 term.
		assertEquals("1.0 - 1.0 * x  + 1.0 * x ^ 2 + 0.0 * x ^ 3", ajuste(p.T.polynome, "deux", "0 1\n1 1\n2 3\n3 7"));
		assertEquals("3", p.T.tdegre.getText());
		// Degree -1 becomes 0: a constant equal to the mean of y, (1+1+3+7)/4 = 3.
		assertEquals("3.0 + 0.0 * x ", ajuste(p.T.polynome, "-1", "0 1\n1 1\n2 3\n3 7"));
		assertEquals("0", p.T.tdegre.getText());
	}

	@Test
	public void efface() throws Exception {
		edt(() -> p.T.ta.setText("1 2\n3 4"));
		clic(p.T.efface);
		assertEquals("", p.T.ta.getText());
	}

	@Test
	public void souris() throws Exception {
		trace("", "");
		int X0 = ajustv.R.X0, Y0 = ajustv.R.Y0;
		souris(MouseEvent.MOUSE_MOVED, X0, Y0);
		assertEquals(Cursor.HAND_CURSOR, p.D.getCursor().getType());
		souris(MouseEvent.MOUSE_PRESSED, X0, Y0);
		// Dragging from the origin by (-30, +20) moves R.X0 and R.Y0 by the same amounts on
		// release.
		souris(MouseEvent.MOUSE_DRAGGED, X0 - 30, Y0 + 20);
		image();
		souris(MouseEvent.MOUSE_RELEASED, X0 - 30, Y0 + 20);
		assertEquals(X0 - 30, ajustv.R.X0);
		assertEquals(Y0 + 20, ajustv.R.Y0);
		assertEquals(X0 - 30, ajustv.R.X(ajustv.O.x));

		double ux = p.ux, uy = p.uy;
		int X = ajustv.R.X(1), Y = ajustv.R.Y(1);
		souris(MouseEvent.MOUSE_PRESSED, X, Y);
		// Dragging from the pixel of (1, 1) by (+10, -5) adds 10 to unitex and 5 to uy.
		souris(MouseEvent.MOUSE_DRAGGED, X + 10, Y - 5);
		image();
		souris(MouseEvent.MOUSE_RELEASED, X + 10, Y - 5);
		assertEquals(ux + 10, ajustv.R.unitex, 0);
		assertEquals(Double.toString(uy + 5), p.tuy.getText());
		souris(MouseEvent.MOUSE_MOVED, 2, 2);
		assertEquals(Cursor.DEFAULT_CURSOR, p.D.getCursor().getType());
	}

	@Test
	public void position() throws Exception {
		souris(MouseEvent.MOUSE_MOVED, ajustv.R.X(1), ajustv.R.Y(1));
		// p.D.X and p.D.Y follow moves and drags; converted back they give (1, 1), then (0, 0).
		assertEquals(1, ajustv.R.x(p.D.X), 1e-9);
		assertEquals(1, ajustv.R.y(p.D.Y), 1e-9);
		souris(MouseEvent.MOUSE_DRAGGED, ajustv.R.X0, ajustv.R.Y0);
		assertEquals(0, ajustv.R.x(p.D.X), 1e-9);
		assertEquals(0, ajustv.R.y(p.D.Y), 1e-9);
	}
}
