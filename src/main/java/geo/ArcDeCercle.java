package geo;

import java.awt.Graphics;

/**
 * Description d'un arc de cercle
 * associant les equations d'un cercle mathematique sous-jacent
 * et la descrption de l'arc
 */
public class ArcDeCercle extends Cercle {
  /**
   * Start angle in radians, measured from the polar axis (1, 0); trace truncates it to whole
   * degrees.
   */
  public double a;
  /**
   * Sweep angle in radians, possibly negative; trace uses its sign to pick the arrowhead side.
   */
  public double b;

  public ArcDeCercle() {
  }

  public ArcDeCercle(double x, double y, double r, double a, double angleArc) {
    super(x, y, r);
    this.a = a;
    this.b = angleArc;
  }

  public ArcDeCercle(Pt centre, double r, double a, double angleArc) {
    super(centre, r);
    this.a = a;
    b = angleArc;
  }

  public ArcDeCercle(Pt centre, Pt depart, double angleArc) {
    MAJ(centre, depart, angleArc);
  }

  public ArcDeCercle(Pt depart, Pt centre, Pt arrivee) {
    MAJ(depart, centre, arrivee);
  }

  public void trace(boolean cycle, String texte, Repere repere, Graphics g) {
    if (defini) {
      // The cast truncates toward zero, so a sweep under one degree draws no arc.
      int aDebut = (int) (180 * a / Math.PI);
      int angleArcInt = (int) (180 * b / Math.PI);
      // Java's remainder keeps the sign, so -450 degrees becomes -90; a multiple of 360 becomes 0,
      // which skips arc and arrow while the label is still drawn.
      angleArcInt %= 360;
      if (angleArcInt != 0) {
        int x0 = repere.X(Ox);
        int y0 = repere.Y(Oy);
        int dr = (int) (repere.unitex * r);
        int drv = (int) (repere.unitey * r);

        // In a cycle a negative sweep is drawn as its positive complement, e.g. -90 becomes 270.
        g.drawArc(x0 - dr, y0 - drv, 2 * dr, 2 * drv, aDebut, cycle && (angleArcInt < 0) ? 360 + angleArcInt : angleArcInt );
        Pt finArc = new Pt(Ox + r * Math.cos(a), Oy + r * Math.sin(a));
        Pt OxOy=new Pt(Ox,Oy);
        // Rotating the start point by the sweep gives the end of the arc, where the arrowhead is
        // drawn.
        finArc = finArc.rotation(OxOy, b);
        double u=finArc.x-Ox;  
        double v=finArc.y-Oy;  
        double longueur=Math.sqrt(u*u+v*v);
        // Only a non-cycle arc gets an arrowhead; (u, v) scaled to 4 pixels gives its two strokes,
        // mirrored according to the sweep direction.
        if(!cycle) {
        	if( (angleArcInt > 0 && angleArcInt <= 180) || angleArcInt < -180) {
        		v=-v;
        	}
        	else {
        		u=-u;
        	}
        	x0 = (int) (v * 4 / longueur);
        	y0 = (int) (u * 4 / longueur);        
        	g.drawLine(repere.X(finArc.x), repere.Y(finArc.y),
                   repere.X(finArc.x) - x0 - y0, repere.Y(finArc.y) + y0 - x0);
        	g.drawLine( repere.X(finArc.x), repere.Y(finArc.y),
                   repere.X(finArc.x) - x0 + y0, repere.Y(finArc.y) + y0 + x0);
        }  
      }

      if (texte != null && texte.length() != 0) {
        // The label sits at the mid-angle a + b/2, shifted 3 pixels off the arc.
        g.drawString(texte,
                     repere.X(Ox + r * Math.cos(a + b / 2)) + 3,
                     repere.Y(Oy + r * Math.sin(a + b / 2)) - 3);
      }
    }
  }

  /**
   * Mise a jour par definition des elements caracteristiques
   * @param x double : abscisse du point centre
   * @param y double : ordonnee du point centre
   * @param r double : rayon
   * @param a double : angle initial
   * @param angleArc double : angle de l'arc de cercle
   */
  public void MAJ(double x, double y, double r, double a, double angleArc) {
    // defini is not touched here and keeps its previous value.
    this.Ox = x;
    this.Oy = y;
    this.r = r;
    this.a = a;
    this.b = angleArc;
  }

  /**
   * Mise a jour par definition des elements caracteristiques
   * @param centre Pt : le point centre
   * @param r double : le rayon
   * @param a double : angle de depart
   * @param angleArc double : angle de l'arc
   */
  public void MAJ(Pt centre, double r, double a, double angleArc) {
    this.Ox = centre.x;
    this.Oy = centre.y;
    this.r = r;
    this.a = a;
    this.b = angleArc;
    // A zero radius still counts as defined; only a negative one does not.
    defini = (centre.defini && r >= 0);
  }

  /**
   * Un arc de cercle est defini par quatre elements principaux
   *        le point central , le rayon , l'angle initial , l'angle du secteur angulaire
   * @param centre Pt : le point centre
   * @param depart Pt : point de depart
   * @param angleArc double :  angle de l'arc en radians
   */
  public void MAJ(Pt centre, Pt depart, double angleArc) {
    this.Ox = centre.x;
    this.Oy = centre.y;
    // The radius is the centre-to-start distance, so the start point lies on the arc.
    r = centre.distance(depart);
    Vecteur axePolaire = new Vecteur(1, 0);
    Vecteur centredepart = new Vecteur(centre, depart);
    a = axePolaire.angle(centredepart);
    b = angleArc;
    defini = (centre.defini && depart.defini);
  }

  /**
   * Un arc de cercle est defini par quatre elements principaux
   *        le point central , le rayon , l'angle initial , l'angle du secteur angulaire
   * @param depart Pt : point de depart
   * @param centre Pt : point centre
   * @param arrivee Pt : point de destination
   */
  @Override
  public void MAJ(Pt depart, Pt centre, Pt arrivee) {
    // Arguments come start, centre, end, unlike the overload above; if any point is undefined, the
    // other fields keep their previous values.
    defini = (centre.defini && depart.defini && arrivee.defini);
    if (defini) {
      Ox = centre.x;
      Oy = centre.y;
      Vecteur axePolaire = new Vecteur(1, 0);
      Vecteur vcd = new Vecteur(depart.x - centre.x, depart.y - centre.y);
      r = vcd.norme();
      double angle = axePolaire.angle(vcd);
      // A NaN angle marks the arc undefined before a or b change, though r has already been set.
      if ( (defini = !Double.isNaN(angle))) {
        a = angle;
        // The polar-axis vector is reused as centre-to-end, so b is the angle from the start
        // direction to the end direction.
        axePolaire.x = arrivee.x - centre.x;
        axePolaire.y = arrivee.y - centre.y;
        angle = vcd.angle(axePolaire);
        if ( (defini = !Double.isNaN(angle))) {
          b = angle;
        }
      }
    }
  }

  @Override
  public String toString() {
    return "ArcDeCercle : centre du cercle (" + Ox + ", " + Oy + ") " +
        "rayon = " + r + " a = " + a +
        " b = " + b + " defini = " + defini;
  }
}
