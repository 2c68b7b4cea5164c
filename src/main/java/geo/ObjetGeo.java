package geo;

/**
 * Classe mere des objets geometriques du plan
 */
public abstract class ObjetGeo {
	/**
	 * true si l'objet est defini, false sinon
	 */
	public boolean defini;
}
