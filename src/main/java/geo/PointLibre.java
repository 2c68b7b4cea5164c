package geo;

/**
 * Classe pour la gestion d'un point libre defini par ses proprietes geometriques
 */
public class PointLibre extends Pt {
  /** Le point est dit deplace lorsque le curseur est dans sa zone (voir zone()) */
  public boolean deplace = false;
  /**
   * Constructeur du ponit libre
   * @param px int : abscisse exprimee en pixels
   * @param py int : ordonnee exprimee en pixels
   * @param rep Repere : le repere associe au point
   */
  public PointLibre(int px, int py, Repere rep) {
    // Pixel coordinates are converted to repere coordinates once, at creation.
    super(rep.x(px), rep.y(py));
  }

  /**
   * Constructeur secondaire du point associe a deux coordonnees
   * @param x double : une des coordonnees du point
   * @param y double : seconde coordonnee
   */
  public PointLibre(double x, double y) {
    super(x, y);
  }

  /**
   * Test si le curseur de coordonnees exprimees en pixels est a l'interieur
   * de la zone du point affiche
   * @param xe int : abscisse exprimee en pixels
   * @param ye int : ordonnee exprimee en pixels
   * @param rep Repere : le repere de reference
   * @return boolean : le point est situe dans la zone de deplacement possible
   */
  public boolean zone(int xe, int ye, Repere rep) {
    int xo = rep.X(x); //abscisse du point en pixels
    int yo = rep.Y(y); //ordonnee du point en pixels
    int eps = 2; //tolerance
    // Inclusive square of plus or minus 2 pixels, 5 by 5 in all; each call overwrites deplace, so
    // only the latest test decides whether bouge moves the point.
    deplace = (xe >= xo - eps && xe <= xo + eps && ye >= yo - eps && ye <= yo + eps);
    return deplace;
  }

  /**
   * Reactualisation de la position du point lors du deplacement du curseur
   * @param xe int : nouvelle abscisse exprimee en pixel
   * @param ye int : nouvelle ordonnee
   * @param rep Repere : le systeme de reference des positions
   */
  public void bouge(int xe, int ye, Repere rep) {
    // The point jumps onto the cursor rather than keeping its offset from where it was grabbed,
    // and stays put when rep.affiche rejects the pixel.
    if (deplace && rep.affiche(xe, ye)) {
      x = rep.x(xe);
      y = rep.y(ye);
    }
  }
}
