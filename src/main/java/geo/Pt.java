package geo;

import java.awt.Graphics;

/**
 * classe permettant de gerer les points du plan
 * 
 *
 */
public class Pt extends ObjetGeo {
	/**
	 * abscisse
	 */
	public double x;
	
	/**
	 * ordonnee
	 */
	public double y;
	
	/**
	 * The point's defini flag is left as ObjetGeo sets it; none of the coordinates are assigned
	 * here.
	 */
	public Pt() {
	}

	/**
	 * @param A point a recopier
	 */
	public Pt(final Pt A) {
		this.x = A.x;
		this.y = A.y;
		defini = A.defini;
	}

	/**
	 * @param X abscisse du point en pixels
	 * @param Y ordonnee du point en pixels
	 * @param rep repere du centre d'affichage
	 */
	public Pt(int X, int Y, Repere rep) {
		this.x = rep.x(X);		
		this.y = rep.y(Y);
		defini = true;
	}

	/**
	 * @param x abscisse a donner au point
	 * @param y ordonnee a donner au point
	 * @param defini boolean true si le point est defini, false sinon
	 */
	public Pt(double x, double y, boolean defini) {
		this.x = x;
		this.y = y;
		this.defini = defini;
	}

	/**
	 * @param x abscisse a donner au point
	 * @param y ordonnee a donner au point
	 */
	public Pt(double x, double y) {
		this.x = x;
		this.y = y;
		this.defini = true;
	}

	/**
	 * Copies defini along with the coordinates, so an undefined source makes this point undefined
	 * too.
	 */
	public void MAJ(final Pt A) {
		x = A.x;
		y = A.y;
		defini = A.defini;
	}

	/**
	 * Always marks the point defined, whatever it was before.
	 */
	public void MAJ(double x, double y) {
		this.x = x;
		this.y = y;
		defini = true;
	}
	
	/**
	 * @param A premier point
	 * @param B second point
	 * @return milieu du segment [AB]
	 */
	public static Pt milieu(final Pt A, final Pt B) {
		// The midpoint is defined only when both ends are; the coordinates are computed either
		// way.
		double x = .5 * (A.x + B.x);
		double y = .5 * (A.y + B.y);
		boolean defini = (A.defini && B.defini);
		return new Pt(x, y, defini);
	}
	
	/**
	 * @param M centre de la symetrie
	 * @return symetrique du point par rapport au point M
	 */
	public Pt symetrie(final Pt M) {
		double x = 2 * M.x - this.x;
		double y = 2 * M.y - this.y;
		boolean defini = (this.defini && M.defini);
		return new Pt(x, y, defini);
	}

	/**
	 * @param d droite du plan
	 * @return projete orthogonal du point sur la droite d
	 */
	public Pt projection(final Droite d) {
		double x, y;
		boolean defini = (this.defini && d.defini);
		x = y = 0.;
		try {
			// The foot is the point minus t times the normal (a, b). With the line x = 0 (a=1,
			// b=0, c=0) and the point (3, 4): t = 3, giving (0, 4).
			double t = (d.a * this.x + d.b * this.y + d.c)
					/ (d.a * d.a + d.b * d.b);
			x = this.x - t * d.a;
			y = this.y - t * d.b;
		} catch (ArithmeticException E) {
			defini = false;
		}
		return new Pt (x, y, defini);
	}

	/**
	 * @param AB segment du plan
	 * @return projete orthogonal du point sur le segment AB
	 */
	public Pt projection(final Segment AB) {
		double x, y;
		x = y = 0.;
		// (a, b) is a normal of AB, and c places A on the line. The foot lies on line (AB) and is
		// not clamped to [AB], so it may fall outside the segment.
		double a = AB.Ay - AB.By, b = AB.Bx - AB.Ax;
		boolean defini = this.defini && AB.defini;
		if (defini) {
			try {
				double c = -(a * AB.Ax + b * AB.Ay);
				double t = (a * this.x + b * this.y + c) / (a * a + b * b);
				x = this.x - t * a;
				y = this.y - t * b;
			} catch (ArithmeticException E) {
				defini = false;
			}
		}
		return new Pt(x, y, defini);
	}

	/**
	 * @param d droite du plan
	 * @return symetrique du point par rapport a la droite d
	 */
	public Pt symetrie(final Droite d) {
		Pt I = projection(d);
		I.x = 2 * I.x - this.x;
		I.y = 2 * I.y - this.y;
		return I;
	}

	/**
	 * @param AB segment du plan
	 * @return symetrique du point par rapport au segment AB
	 */
	public Pt symetrie(final Segment AB) {
		Pt I = projection(AB);
		I.x = 2 * I.x - this.x;
		I.y = 2 * I.y - this.y;
		return I;
	}

	/**
	 * @param A un point du plan
	 * @param teta un angle
	 * @return point resultant de la rotation de centre A et d'angle teta du point
	 */
	public Pt rotation(final Pt A, double teta) {
		// Rotates the offset from A by the standard matrix; teta is in radians, as Math.cos and
		// Math.sin expect. For example, (1, 0) about the origin by pi/2 gives (0, 1).
		double x = this.x - A.x;
		double y = this.y - A.y;
		double a = Math.cos(teta);
		double b = Math.sin(teta);
		return new Pt(A.x + a * x - b * y, A.y + b * x + a * y, this.defini
				&& A.defini);
	}
	
	/**
	 * @param A point du plan
	 * @param I arc de cercle 
	 * @return point resultant de la rotation de centre A ayant pour angle 
	 * l'angle de l'arc de cercle I
	 */
	public Pt rotation(final Pt A, final ArcDeCercle I) {
		// Field b of the arc is passed as the angle in radians.
		return rotation(A, I.b);
	}

	/**
	 * @param M point du plan
	 * @param k reel
	 * @return resultat de la transformation
	 */
	public Pt homothetie(final Pt M, double k) {
		return new Pt(M.x + k * (this.x - M.x), M.y + k * (this.y - M.y),
				this.defini && M.defini);
	}

	/**
	 * @param A point du plan
	 * @return distance entre le point et le point A
	 */
	public double distance(final Pt A) {
		// NaN marks an undefined distance whenever either point is undefined.
		double d = Double.NaN;
		if (this.defini && A.defini) {
			double x = this.x - A.x;
			double y = this.y - A.y;
			d = Math.sqrt(x * x + y * y);
		}
		return d;
	}

	/**
	 * @param d droite du plan
	 * @return distance entre le point et la droite d
	 */
	public double distance(final Droite d) {
		// Uses |ax + by + c| / sqrt(a^2 + b^2). The result stays NaN when either object is
		// undefined.
		double dist = Double.NaN;
		if (this.defini && d.defini) {
			try {
				dist = Math.abs(d.a * x + d.b * y + d.c)
						/ Math.sqrt(d.a * d.a + d.b * d.b);
			} catch (ArithmeticException E) {
			}
		}
		return dist;
	}

	/**
	 * @param AB segment du plan
	 * @return distance entre le point et le segment AB
	 */
	public double distance(final Segment AB) {
		double d = Double.NaN;
		if (this.defini && AB.defini) {
			// This is the distance to line (AB), not to [AB]. It stays NaN when A == B. For
			// A(0,0), B(2,0), P(1,3): |-6| / 2 = 3.
			double  a = AB.By - AB.Ay, b = AB.Ax - AB.Bx;
			if (a != 0. || b != 0.) {
				d = Math.abs(a * x + b * y + AB.Ay * AB.Bx - AB.Ax * AB.By)
						/ Math.sqrt(a * a + b * b);
			}
		}
		return d;
	}

	/**
	 * @param d1 premiere droite
	 * @param d2 seconde droite
	 * @return intersection de d1 et d2
	 */
	public static Pt intersection(final Droite d1, final Droite d2) {
		double x, y;
		x = y = 0.;
		// Cramer's rule. det == 0 means the lines are parallel or the same, and then the point is
		// undefined at (0, 0).
		double det = d1.a * d2.b - d2.a * d1.b;
		boolean defini = d1.defini && d2.defini && det != 0.;
		if (defini) {
			x = (d2.c * d1.b - d1.c * d2.b) / det;
			y = (d2.a * d1.c - d1.a * d2.c) / det;
		}
		return new Pt (x, y, defini);
	}

	/**
	 * @param u vecteur du plan
	 * @return translation du point suivant le vecteur u
	 */
	public Pt translation(final Vecteur u) {
		double x, y;
		x = y = 0.;
		boolean defini = (this.defini && u.defini);
		if (defini) {
			x = this.x + u.x;
			y = this.y + u.y;
		}
		return new Pt (x, y, defini);
	}

	/**
	 * @param d droite du plan
	 * @param C cercle du plan
	 * @return tableau contenant deux points qui sont les solutions de l'intersection de la droite d et du cercle C
	 */
	public static Pt[] intersection(final Droite d, final Cercle C) {
		// Index 0 uses sign +1 and index 1 uses sign -1. A tangent gives two equal points. With no
		// intersection, both points are undefined.
		Pt[] A = new Pt[2];
		A[0] = intersection_dc(d, C, 1);
		A[1] = intersection_dc(d, C, -1);
		return A;
	}
	
	/**
	 * Calcule une intersection de la droite d et du cercle C
	 * @param d la droite 
	 * @param C le cercle
	 * @param sign signe (1 ou -1) choisissant l'une des deux solutions
	 * @return point d'intersection de la droite d et du cercle C correspondant au signe choisi
	 */
	private static Pt intersection_dc(final Droite d, final Cercle C,
			double sign) {
		boolean defini = d.defini && C.defini;
		double x, y;
		x = y = 0.;
		if (defini) {
			// Substituting y = -(ax + c)/b gives a x^2 + 2B x + C' = 0, and de is its reduced
			// discriminant B^2 - aC'. A negative de means no intersection.
			if (d.b != 0.) {
				double B = d.a * (d.c + d.b * C.Oy) - d.b * d.b * C.Ox;
				double a = d.a * d.a + d.b * d.b;
				double b = d.c + d.b * C.Oy;
				double de = B * B - a
						* (d.b * d.b * (C.Ox * C.Ox - C.r * C.r) + b * b);
				if (de >= 0.) {
					x = (-B + sign * Math.sqrt(de)) / a;
					y = -(d.a * x + d.c) / d.b;
				} else
					defini = false;
			} else {
				// A vertical line. y briefly holds the horizontal offset from the centre; its sign
				// does not matter because it is squared. For centre (0,0), r = 5 and x = 3: de =
				// 16, so y = +4 or -4.
				x = -d.c / d.a;
				y = C.Ox - x;
				double de = C.r * C.r - y * y;
				if (de >= 0.) {
					y = C.Oy + sign * Math.sqrt(de);
				} else
					defini = false;
			}
		}
		return new Pt (x, y, defini);
	}
	
	/**
	 * @param C1 premier cercle du plan
	 * @param C2 second cercle du plan
	 * @return tableau contenant deux points resolution de l'intersection du premier cercle et du second
	 */
	public static Pt[] intersection(final Cercle C1, final Cercle C2) {
		Pt[] A = new Pt[2];
		A[0] = intersection_c1c2(C1, C2, 1.);
		A[1] = intersection_c1c2(C1, C2, -1.);
		return A;
	}

	/**
	 * Calcule l'intersection entre deux cercles, si elle existe
	 * @param C1 premier cercle
	 * @param C2 second cercle
	 * @param sign signe (1 ou -1) choisissant l'une des deux solutions
	 * @return le point d'intersection entre les deux cercles C1 et C2 .
	 */
	private static Pt intersection_c1c2(
			final Cercle C1, final Cercle C2, double sign) {
		double x, y;
		x = y = 0.;
		boolean defini;
		// These if (defini = ...) tests assign on purpose: each condition is stored as the
		// returned flag and tested at the same time.
		if(defini = C1.defini && C2.defini){
			double a1 =  -2 * C1.Ox, b1 =  -2* C1.Oy, a2 =  -2 * C2.Ox, b2 =  -2* C2.Oy; 
			// Subtracting the two circle equations gives the radical line a x + b y + c = 0. d ==
			// 0 means the centres coincide, and the result is then undefined even for identical
			// circles.
			double a = a1 - a2, b = b1 - b2;
			double d = a * a + b * b;
			if (defini = d != 0.) { 
				double c1 = C1.Ox * C1.Ox + C1.Oy * C1.Oy - C1.r * C1.r;
				double c2 = C2.Ox * C2.Ox + C2.Oy * C2.Oy - C2.r * C2.r;
				double c = c1 - c2;
				// Solves for the variable whose coefficient is larger, so the division by b or a
				// never uses the smaller one. That coefficient is nonzero since d != 0.
				boolean permut = (Math.abs(b) >= Math.abs(a));
				if (permut) {
					double B = 2 * a * c + b * (b1 * a2 - a1 * b2);
					double C = c * c + b * (b1 * c2 - b2 * c1);
					// The quadratic is d t^2 + B t + C = 0 with the full discriminant. Tangent
					// circles give two equal points.
					double de = B * B - 4 * d * C;
					if(defini = de >= 0.) {
						x = -.5 * (B + sign * Math.sqrt(de)) / d;
						y = -(a * x + c) / b;
					}
				} else {
					double B = 2 * b * c + a * (a1 * b2 - b1 * a2);
					double C = c * c + a * (a1 * c2 - a2 * c1);
					double de = B * B - 4 * d * C;
					if(defini = de >= 0.) {
						y = -.5 * (B + sign * Math.sqrt(de)) / d;
						x = -(b * y + c) / a;
					}
				}
			}
		}
		return new Pt (x, y, defini);
	}
	
	/**
	 * A centre built from an undefined circle is undefined at (0, 0).
	 */
	static Pt centre(final Cercle C) {
		final boolean defini = C.defini;
		double x, y;
		x = y = 0.;
		if (defini) {
			x = C.Ox;
			y = C.Oy;
		}
		return new Pt(x, y, defini);
	}

	/**
	 * trace le point
	 * @param nom nom du point
	 * @param rep repere du centre d'affichage
	 * @param g contexte graphique
	 */
	public void trace(String nom, Repere rep, Graphics g) {
		int X = rep.X(x), Y = rep.Y(y);
		if (defini) {
			// A 3x3 pixel square centred on the point. The label sits 3 pixels right and 3 up, and
			// is drawn only when it is non-null and non-empty.
			g.fillRect(X - 1, Y - 1, 3, 3);
			if(nom != null && nom.length() != 0) g.drawString(nom, X + 3, Y - 3);
		}
	}

	/**
	 * ecrit le nom du point
	 * @param nom nom du point
	 * @param rep repere du centre d'affichage
	 * @param g contexte graphique
	 */
	public void traceNom(String nom, Repere rep, Graphics g) {
		int X = rep.X(x), Y = rep.Y(y);
		if (defini && nom != null && nom.length() != 0)
			g.drawString(nom, X + 3, Y - 3);
	}

	@Override
	public String toString() {
		// getClass() prints the runtime class name, so subclasses show their own name.
		return this.getClass().getName() + " : " + "(" + x + ", " + y + " ) defini = " + defini;
	}
	
}
