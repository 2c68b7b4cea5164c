package geo;

/**
 * Classe gerant les cercles du plan
 */
public class Cercle extends ObjetGeo {
	/**
	 * abscisse et ordonnee du centre, rayon
	 */
	public double Ox, Oy, r;

	public Cercle() {
	}

	/**
	 * @param x abscisse du centre
	 * @param y ordonnee du centre
	 * @param r rayon
	 */
	public Cercle(double x, double y, double r) {
		Ox = x;
		Oy = y;
		this.r = r;
		defini = r >= 0;
	}

	/**
	 * @param centre point centre
	 * @param r rayon
	 */
	public Cercle(Pt centre, double r) {
		this(centre.x, centre.y, r);
		defini = centre.defini && r >= 0;
	}

	/**
	 * Mise a jour : cercle passant par trois points
	 * @param A premier point
	 * @param B deuxieme point
	 * @param C troisieme point
	 */
	public void MAJ(Pt A, Pt B, Pt C) {
		Pt O = Pt.intersection(new Segment(A, B).perpendiculaire(Pt.milieu(A, B)),
				new Segment(B, C).perpendiculaire(Pt.milieu(B, C)));
		Ox = O.x;
		Oy = O.y;
		r = O.distance(A);
		defini = O.defini;
	}
}
