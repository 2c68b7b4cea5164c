package geo;

import java.awt.Graphics;

/**
 * Classe gerant les segments du plan
 *
 */
public class Segment extends ObjetGeo {

	/**
	 * premiere abcisse
	 */
	public double Ax;
	
	/**
	 * premiere ordonnee
	 */
	public double Ay;
	
	/**
	 * deuxieme abcisse
	 */
	public double Bx;
	
	/**
	 * deuxieme ordonnee
	 */
	public double By;

	public Segment() {
	}

	/**
	 * Construit le segment [AB]
	 * @param A premiere extremite
	 * @param B deuxieme extremite
	 */
	public Segment(final Pt A, final Pt B) {
		MAJ(A, B);
	}
	
	/**
	 * Construit le segment [AB] avec A(Ax, Ay) B(Bx, By)
	 * @param Ax abscisse de A
	 * @param Ay ordonnee de A
	 * @param Bx abscisse de B
	 * @param By ordonnee de B
	 */
	public Segment(double Ax, double Ay, double Bx, double By) {
		this.Ax = Ax;
		this.Ay = Ay;
		this.Bx = Bx;
		this.By = By;
		defini = true;
	}

	/**
	 * mise a jour du segment
	 * @param A premiere extremite
	 * @param B deuxieme extremite
	 */
	public void MAJ(final Pt A, final Pt B) {
		Ax = A.x;
		Ay = A.y;
		Bx = B.x;
		By = B.y;
		defini = (A.defini && B.defini);
	}

	/**
	 * mise a jour du segment
	 * @param Ax abscisse de A
	 * @param Ay ordonnee de A
	 * @param Bx abscisse de B
	 * @param By ordonnee de B
	 */
	public void MAJ(double Ax, double Ay, double Bx, double By) {
		this.Ax = Ax;
		this.Ay = Ay;
		this.Bx = Bx;
		this.By = By;
		defini = true;
	}

	/**
	 * @param M point du plan
	 * @return droite parallele a (AB) passant par M
	 */
	public Droite parallele(final Pt M) {
		// (By - Ay, Ax - Bx) is normal to AB, and c is chosen so that M satisfies the equation.
		// defini is set after construction so that it replaces whatever Droite's constructor set.
		double a = By - Ay, b = Ax - Bx;
		Droite D = new Droite(a, b, -(a * M.x + b * M.y));
		D.defini = (!(a == 0. && b == 0.)) && M.defini && defini;
		return D;
	}

	/**
	 * @param M point du plan
	 * @return droite perpendiculaire a [AB] passant par M
	 */
	public Droite perpendiculaire(final Pt M) {
		// The direction of AB serves as the normal, so the line is perpendicular to AB. It is
		// undefined when A == B.
		double a = Bx - Ax, b = By - Ay;
		Droite D = new Droite(a, b, -(a * M.x + b * M.y));
		D.defini = (!(a == 0. && b == 0.)) && M.defini && defini;
		return D;
	}

	/**
	 * @return droite contenant [AB]
	 */
	public Droite droite() {
		double a = By - Ay, b = Ax - Bx;
		// This c puts both A and B on the line. For A(0,0), B(2,2): 2x - 2y + 0 = 0.
		Droite D = new Droite(a, b, Ay * Bx - Ax * By);
		D.defini = (!(a == 0. && b == 0.)) && defini;
		return D;
	}

	/**
	 * @return longueur du segment [AB]
	 */
	public double longueur() {
		// NaN signals an undefined segment.
		if (defini) {
			double dx = Bx - Ax, dy = By - Ay;
			return Math.sqrt(dx * dx + dy * dy);
		} else
			return Double.NaN;
	}

	/**
	 * trace le segment
	 * 
	 * @param nom nom du segment
	 * @param rep repere
	 * @param g contexte graphique
	 */
	public void trace(String nom, Repere rep, Graphics g) {
		if (defini) {
			int X1 = rep.X(Ax), Y1 = rep.Y(Ay), X2 = rep.X(Bx), Y2 = rep
					.Y(By);
			g.drawLine(X1, Y1, X2, Y2);
			if (nom != null && nom.length() != 0)
				g.drawString(nom, (X1 + X2) / 2 + 3, (Y1 + Y2) / 2 - 3);
		}
	}

	@Override
	public String toString() {
		return "Segment : [AB]" + " A(" + Ax + ", " + Ay + ") B(" + Bx
				+ ", " + By + ") defini = " + defini;
	}
}
