package geo;

/**
 * Classe gerant les droites du plan d'equation a * x + b * y + c = 0
 */
public class Droite extends ObjetGeo {
	public double a, b, c;

	/**
	 * @param a coefficient de x
	 * @param b coefficient de y
	 * @param c terme constant
	 */
	public Droite(double a, double b, double c) {
		this.a = a;
		this.b = b;
		this.c = c;
		defini = true;
	}
}
