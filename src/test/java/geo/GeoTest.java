/*
 * Unit tests for the geo classes: pixel and plane conversions, point and vector constructions,
 * line and circle intersections, circles through three points, arcs, dragging a free point and
 * drawing on an image. The helper pt checks that a point is defined and lies within 1e-9 of the
 * expected coordinates, and undefined results are checked through defini or NaN.
 */
package geo;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GeoTest {
	static final double e = 1e-9;

	static void pt(double x, double y, Pt M) {
		// The point's text is the failure message.
		assertTrue(M.toString(), M.defini);
		assertEquals(x, M.x, e);
		assertEquals(y, M.y, e);
	}

	@Test
	public void repere() {
		Repere R = new Repere(100, 80, 200, 160, 20, 10);
		// X(2) = floor(100 + 2 * 20 + 0.5) = 140, and Y(2) = floor(80 - 2 * 10 + 0.5) = 60 because
		// y points up.
		assertEquals(140, R.X(2));
		assertEquals(60, R.Y(2));
		assertEquals(-2.5, R.x(50), e);
		assertEquals(-1.5, R.y(95), e);
		assertEquals(57, R.X(R.x(57)));
		// Bounds are half-open: Y 159 is inside with YMAX 160, X 200 equals XMAX and is outside.
		assertTrue(R.affiche(0, 159));
		assertFalse(R.affiche(200, 10));
		assertFalse(R.affiche(10, -1));
		R.MAJ(10, 20, 200, 160, 5, 5);
		// After MAJ, X(2) = 10 + 2 * 5 = 20 and Y(2) = 20 - 10 = 10.
		assertEquals(20, R.X(2));
		assertEquals(10, R.Y(2));
	}

	@Test
	public void constructions() {
		Pt A = new Pt(0, 0), B = new Pt(4, 0), M = new Pt(1, 3);
		Segment AB = new Segment(A, B);
		pt(2, 0, Pt.milieu(A, B));
		pt(2, 6, A.symetrie(M));
		pt(1, 0, M.projection(AB));
		pt(1, -3, M.symetrie(AB.droite()));
		// A quarter turn about the origin takes (1, 3) to (-3, 1).
		pt(-3, 1, M.rotation(A, Math.PI / 2));
		pt(-3, 1, M.rotation(A, new ArcDeCercle(A, 1, 1, Math.PI / 2)));
		pt(3, 9, M.homothetie(A, 3));
		pt(5, 3, M.translation(new Vecteur(A, B)));
		assertEquals(5, new Pt(3, 4).distance(A), e);
		assertEquals(3, M.distance(AB.parallele(A)), e);
		assertEquals(1, M.distance(AB.perpendiculaire(A)), e);
		assertEquals(3, M.distance(AB), e);
		assertEquals(4, AB.longueur(), e);
		Pt U = new Pt();
		// A point built without coordinates is undefined, and so is anything derived from it.
		assertFalse(U.projection(AB).defini);
		assertFalse(U.defini);
		assertFalse(new Segment(A, A).droite().defini);
		assertTrue(Double.isNaN(U.distance(A)));

		Vecteur u = new Vecteur(1, 2), v = new Vecteur(3, -1);
		// w = -(u + v - 2v) = v - u = (2, -3).
		Vecteur w = u.add(v).sub(v.mult(2)).oppose();
		assertEquals(2, w.x, e);
		assertEquals(-3, w.y, e);
		assertEquals(1, u.produitScalaire(v), e);
		assertEquals(5, new Vecteur(3, 4).norme(), e);
		assertEquals(-Math.PI / 2, new Vecteur(0, 1).angle(new Vecteur(1, 0)), e);
		assertTrue(Double.isNaN(u.angle(Vecteur.ZERO())));
		assertFalse(u.add(new Vecteur()).defini);
		Complexe z = u.affixe();
		assertEquals(1, z.re, e);
		assertEquals(2, z.im, e);
	}

	@Test
	public void intersections() {
		pt(2, 1, Pt.intersection(new Droite(1, 0, -2), new Droite(0, 1, -1)));
		// x + y = 0 and 2x + 2y + 1 = 0 are parallel.
		assertFalse(Pt.intersection(new Droite(1, 1, 0), new Droite(2, 2, 1)).defini);

		Cercle C = new Cercle(1, 1, 5);
		Pt[] P = Pt.intersection(new Droite(0, 1, -4), C);
		// On y = 4, (x - 1)^2 + 9 = 25 gives x = 5 or -3, the larger first.
		pt(5, 4, P[0]);
		pt(-3, 4, P[1]);
		P = Pt.intersection(new Droite(1, 0, -4), C);
		pt(4, 5, P[0]);
		pt(4, -3, P[1]);
		// x = 7 lies 6 from the centre, beyond radius 5.
		assertFalse(Pt.intersection(new Droite(1, 0, -7), C)[0].defini);

		P = Pt.intersection(new Cercle(0, 0, 5), new Cercle(new Pt(6, 0), 5));
		// Radius-5 circles 6 apart meet at x = 3, y = ±4, negative y first.
		pt(3, -4, P[0]);
		pt(3, 4, P[1]);
		P = Pt.intersection(new Cercle(0, 0, 5), new Cercle(0, 6, 5));
		pt(-4, 3, P[0]);
		pt(4, 3, P[1]);
		// Circles too far apart and concentric circles both give undefined points.
		assertFalse(Pt.intersection(new Cercle(0, 0, 1), new Cercle(5, 0, 1))[0].defini);
		assertFalse(Pt.intersection(new Cercle(0, 0, 1), new Cercle(0, 0, 2))[0].defini);
		assertFalse(new Cercle(new Pt(), 1).defini);
		pt(1, 1, Pt.centre(C));
	}

	@Test
	public void cercles() {
		Cercle C = new Cercle();
		// All three points lie 5 from the origin.
		C.MAJ(new Pt(0, 5), new Pt(5, 0), new Pt(-3, -4));
		assertTrue(C.defini);
		assertEquals(0, C.Ox, e);
		assertEquals(0, C.Oy, e);
		assertEquals(5, C.r, e);
		// Collinear points have parallel perpendicular bisectors, so no centre.
		C.MAJ(new Pt(0, 0), new Pt(1, 1), new Pt(2, 2));
		assertFalse(C.defini);
		C.MAJ(new Pt(0, 5), new Pt(), new Pt(-3, -4));
		assertFalse(C.defini);

		ArcDeCercle a = new ArcDeCercle(new Pt(2, 0), new Pt(0, 0), new Pt(0, 2));
		assertTrue(a.defini);
		assertEquals(2, a.r, e);
		assertEquals(0, a.a, e);
		assertEquals(Math.PI / 2, a.b, e);
		a = new ArcDeCercle(new Pt(1, 1), new Pt(1, 3), Math.PI);
		assertEquals(2, a.r, e);
		assertEquals(Math.PI / 2, a.a, e);
		assertEquals(Math.PI, a.b, e);
		a = new ArcDeCercle(new Pt(1, 1), 2, 0, 1);
		assertTrue(a.defini);
		assertEquals(1, a.Ox, e);
	}

	@Test
	public void pointLibre() {
		Repere R = new Repere(100, 100, 200, 200, 10, 10);
		// Pixel (120, 90) with origin (100, 100) and 10 px per unit gives (2, 1).
		PointLibre P = new PointLibre(120, 90, R);
		pt(2, 1, P);
		assertFalse(P.zone(125, 90, R));
		assertTrue(P.zone(121, 89, R));
		P.bouge(150, 50, R);
		pt(5, 5, P);
		// Pixel 250 is outside the 200-wide zone, so the point stays at (5, 5), as it does once
		// deplace is false.
		P.bouge(250, 50, R);
		pt(5, 5, P);
		P.deplace = false;
		P.bouge(130, 50, R);
		pt(5, 5, P);
	}

	@Test
	public void trace() {
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		Repere R = new Repere(50, 50, 100, 100, 10, 10);
		g.setColor(Color.RED);
		R.trace(g);
		R.cadre(g);
		new Pt(2, 2).trace("A", R, g);
		new Segment(-3, -1, -1, -1).trace("s", R, g);
		new Vecteur(0, -3).trace(new Pt(3, 0), "u", R, g);
		new ArcDeCercle(0, 0, 4, 0, Math.PI / 2).trace(true, "c", R, g);
		int rouge = Color.RED.getRGB();
		// Expected red: both axes, the frame's left edge and corner, point A at (70, 30), the
		// segment at Y 60, the vector ending down at (80, 70), and the arc ends at (90, 50) and
		// (50, 10).
		int[][] pixels = { { 10, 50 }, { 50, 90 }, { 0, 30 }, { 99, 99 }, { 70, 30 }, { 30, 60 },
				{ 80, 70 }, { 90, 50 }, { 50, 10 } };
		for (int[] p : pixels)
			assertEquals(p[0] + "," + p[1], rouge, img.getRGB(p[0], p[1]));
		assertNotEquals(rouge, img.getRGB(60, 60));
	}
}
