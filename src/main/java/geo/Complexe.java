package geo;

/**
 * Classe gerant les nombres complexes
 */
public class Complexe {
	/**
	 * partie reelle
	 */
	public double re;

	/**
	 * partie imaginaire
	 */
	public double im;

	public Complexe(double re, double im) {
		this.re = re;
		this.im = im;
	}
}
