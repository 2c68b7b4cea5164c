package geo;

import java.awt.Graphics;

/**
 * Classe gerant le repere d'affichage : origine (X0, Y0) et zone XMAX * YMAX en pixels,
 * unites en pixels, axe des ordonnees vers le haut
 */
public class Repere {
	public int X0, Y0, XMAX, YMAX;
	public double unitex, unitey;

	public Repere(int X0, int Y0, int XMAX, int YMAX, double unitex, double unitey) {
		MAJ(X0, Y0, XMAX, YMAX, unitex, unitey);
	}

	public void MAJ(int X0, int Y0, int XMAX, int YMAX, double unitex, double unitey) {
		this.X0 = X0;
		this.Y0 = Y0;
		this.XMAX = XMAX;
		this.YMAX = YMAX;
		this.unitex = unitex;
		this.unitey = unitey;
	}

	/**
	 * @param x abscisse
	 * @return abscisse en pixels
	 */
	public int X(double x) {
		return (int) Math.floor(X0 + x * unitex + .5);
	}

	/**
	 * @param y ordonnee
	 * @return ordonnee en pixels
	 */
	public int Y(double y) {
		return (int) Math.floor(Y0 - y * unitey + .5);
	}

	/**
	 * @param X abscisse en pixels
	 * @return abscisse
	 */
	public double x(int X) {
		return (X - X0) / unitex;
	}

	/**
	 * @param Y ordonnee en pixels
	 * @return ordonnee
	 */
	public double y(int Y) {
		return (Y0 - Y) / unitey;
	}

	/**
	 * @return true si le pixel (X, Y) est dans la zone d'affichage
	 */
	public boolean affiche(int X, int Y) {
		return X >= 0 && X < XMAX && Y >= 0 && Y < YMAX;
	}

	/**
	 * trace les axes
	 * @param g contexte graphique
	 */
	public void trace(Graphics g) {
		g.drawLine(0, Y0, XMAX - 1, Y0);
		g.drawLine(X0, 0, X0, YMAX - 1);
	}

	/**
	 * trace le cadre de la zone d'affichage
	 * @param g contexte graphique
	 */
	public void cadre(Graphics g) {
		g.drawRect(0, 0, XMAX - 1, YMAX - 1);
	}
}
