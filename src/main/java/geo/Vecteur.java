package geo;

import java.awt.Graphics;

/**
 * Classe gerant les vecteurs du plan
 * 
 */
public class Vecteur extends ObjetGeo {

	/**
	 * abscisse
	 */
	public double x;
	
	/**
	 * ordonnee 
	 */
	public double y;
	
	/**
	 * A vector built without coordinates is undefined.
	 */
	public Vecteur() {
		defini = false;
	}
	
	/**
	 * @param x abscisse du vecteur
	 * @param y ordonnee du vecteur
	 */
	public Vecteur(double x, double y) {
		this.x = x;
		this.y = y;
		defini = true;
	}

	/**
	 * @param x abscisse du vecteur
	 * @param y ordonnee du vecteur
	 * @param defini true si defini, false sinon
	 */
	private Vecteur(double x, double y, boolean defini) {
		// Used by the arithmetic methods so the result carries the operands' combined defini flag.
		this.x = x;
		this.y = y;
		this.defini = defini;
	}

	/**
	 * @param A point origine
	 * @param B point extremite
	 */
	public Vecteur(final Pt A, final Pt B) {
		// Computed as B - A. It is defined only when both points are.
		defini = A.defini && B.defini;
		x = B.x - A.x;
		y = B.y - A.y;
	}

	/**
	 * Mise a jour du vecteur
	 * @param A point origine
	 * @param B point extremite
	 */
	public void MAJ(final Pt A, final Pt B) {
		defini = A.defini && B.defini;
		x = B.x - A.x;
		y = B.y - A.y;
	}

	/**
	 * Mise a jour du vecteur
	 * @param x abscisse du vecteur
	 * @param y ordonnee du vecteur
	 */
	public void MAJ(double x, double y) {
		this.x = x;
		this.y = y;
		defini = true;
	}

	/**
	 * Somme de deux vecteurs
	 */
	public Vecteur add(final Vecteur u) {
		return new Vecteur(this.x + u.x, this.y + u.y, this.defini && u.defini);
	}

	/**
	 * Difference entre deux vecteurs
	 */
	public Vecteur sub(final Vecteur u) {
		return new Vecteur(this.x - u.x, this.y - u.y, this.defini && u.defini);
	}

	/**
	 * @return oppose du vecteur
	 */
	public Vecteur oppose() {
		return new Vecteur(-x, -y, defini);
	}
	
	public Vecteur mult(double k) {
		return new Vecteur(k * x, k * y, defini);
	}
	
	/**
	 * Returns a new defined instance on each call.
	 */
	public static Vecteur ZERO() {
		return new Vecteur(0, 0);
	}

	/**
	 * @param u vecteur du plan
	 * @return produit scalaire entre deux vecteurs
	 */
	public double produitScalaire(final Vecteur u) {
		// NaN when either vector is undefined.
		return (this.defini && u.defini) ? this.x * u.x + this.y * u.y : Double.NaN;
	}

	/**
	 * @return longueur du vecteur
	 */
	public double norme() {
		return this.defini? Math.sqrt(x * x + y * y) : Double.NaN;
	}

	/**
	 * @param u un vecteur du plan
	 * @return angle entre le vecteur et le vecteur u
	 */
	public double angle(final Vecteur u) {
		// The result is a signed angle in (-pi, pi]. acos gives the magnitude, and the sign of the
		// cross product flips it. Zero vectors give NaN. For (1,0) and (0,1): acos(0) = pi/2, and
		// the cross product is 1 > 0, so the result is +pi/2.
		boolean defini = this.defini && u.defini && !(x==0. && y==0.) &&!(u.x==0. && u.y==0.);
		double a = Double.NaN;
		if (defini) {
			a = Math.acos((x * u.x + y * u.y)
					/ (this.norme() * u.norme()));
			if (x * u.y - y * u.x < 0.)
				a = -a;
		}
		return a;
	}

	public Complexe affixe() {
		return new Complexe(x,y);
	}
	
	/**
	 * Trace le vecteur
	 * @param A point origine
	 * @param nom nom du vecteur
	 * @param rep repere
	 * @param g contexte graphique
	 */
	public void trace(final Pt A, String nom, Repere rep, Graphics g) {
		if (defini) {
			int X1 = rep.X(A.x), Y1 = rep.Y(A.y);
			// A zero vector is drawn as a 5x5 square at the origin, because it has no direction
			// for an arrowhead.
			double norme = Math.sqrt(x * x + y * y);
			if (norme != 0.) {
				int X2 = rep.X(A.x + x), Y2 = rep.Y(A.y + y);
				g.drawLine(X1, Y1, X2, Y2);
				// The direction scaled to 4 pixels and truncated to int. The two lines below form
				// the arrowhead at the tip.
				int xn = (int) (4. * x / norme), yn = (int) (4. * y / norme);
				g.drawLine(X2, Y2, X2 - xn - yn, Y2 + yn - xn);
				g.drawLine(X2, Y2, X2 - xn + yn, Y2 + yn + xn);
			} else
				g.fillRect(X1 - 2, Y1 - 2, 5, 5);
			// The label sits near the midpoint of the vector.
			if (nom != null && nom.length() != 0)
				g.drawString(nom, rep.X(.5 * x + A.x) + 3,
						rep.Y(.5 * y + A.y) - 3);
		}
	}
	
	/**
	 * Same drawing as the overload above, with the origin given as plane coordinates.
	 */
	public void trace(double x, double y, String nom, Repere rep, Graphics g) {
		if (defini) {
			int X1 = rep.X(x), Y1 = rep.Y(y);
			double norme = Math.sqrt(this.x * this.x + this.y * this.y);
			if (norme != 0.) {
				int X2 = rep.X(x + this.x), Y2 = rep.Y(y + this.y);
				g.drawLine(X1, Y1, X2, Y2);
				int xn = (int) (4. * this.x / norme), yn = (int) (4. * this.y / norme);
				g.drawLine(X2, Y2, X2 - xn - yn, Y2 + yn - xn);
				g.drawLine(X2, Y2, X2 - xn + yn, Y2 + yn + xn);
			} else
				g.fillRect(X1 - 2, Y1 - 2, 5, 5);
			if (nom != null && nom.length() != 0)
				g.drawString(nom, rep.X(.5 * this.x + x) + 3,
						rep.Y(.5 * this.y + y) - 3);
		}
	}
	
	/**
	 * Same drawing, with the origin given in pixels and converted back through rep.
	 */
	public void trace(int X1, int Y1, String nom, Repere rep, Graphics g) {
		if (defini) {
			double x = rep.x(X1), y = rep.y(Y1);
			double norme = Math.sqrt(this.x * this.x + this.y * this.y);
			if (norme != 0.) {
				int X2 = rep.X(x + this.x), Y2 = rep.Y(y + this.y);
				g.drawLine(X1, Y1, X2, Y2);
				int xn = (int) (4. * this.x / norme), yn = (int) (4. * this.y / norme);
				g.drawLine(X2, Y2, X2 - xn - yn, Y2 + yn - xn);
				g.drawLine(X2, Y2, X2 - xn + yn, Y2 + yn + xn);
			} else
				g.fillRect(X1 - 2, Y1 - 2, 5, 5);
			if (nom != null && nom.length() != 0)
				g.drawString(nom, rep.X(.5 * this.x + x) + 3,
						rep.Y(.5 * this.y + y) - 3);
		}
	}

	@Override
	public String toString() {
		return "Vecteur : " + "(" + x + ", " + y + ") defini = " + defini;
	}
	
}
