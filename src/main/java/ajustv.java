import geo.PointLibre;
import geo.Repere;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.JFrame;

public class ajustv extends Panel {
	static final long serialVersionUID = 220927L;
	
	ajustv.controles C;
	ajustv.dessin D;
	ajustv.table T;

	/**
	 * Static, so shared by every instance; created in dessin.paint and then used by both buttons'
	 * handlers.
	 */
	static Repere R;
	static PointLibre O, I;
	/**
	 * Scales handed to Repere, 50 each at start; the text fields can only replace them with
	 * positive values.
	 */
	double ux, uy;
	
	TextField tf, tux, tuy;
	Button ok;
	String s;
	Font f = new Font("SansSerif",Font.PLAIN,10);
		
	/**
	 * ux, uy and s must be set before the panels are built, because controles copies them into its
	 * text fields.
	 */
	public ajustv() {
		ux = 50;
		uy = 50;
		s = "";
		setLayout(new BorderLayout());
		add(C = new controles(), "North");
		add(D = new dessin(), "Center");
		add(T = new table(), "East");
	}
	
	protected class controles extends Panel implements ActionListener {
		static final long serialVersionUID = 220927L;

	    public controles() {
	        setLayout(new FlowLayout());
	        setBackground(Color.LIGHT_GRAY);
	        add(new Label("f(x)="));
	        add(tf = new TextField(s, 20));
	        add(new Label("ux="));
	        add(tux = new TextField(Double.toString(ux), 5));
	        add(new Label("uy="));
	        add(tuy = new TextField(Double.toString(uy), 5));
	        add(ok = new Button("Trace"));
	        ok.addActionListener(this);
	    } 

	    /**
	     * A value that fails to parse stays 0, so the positive checks reject it together with
	     * negatives and keep the previous scale: "abc" in tux leaves ux at 50. The later steps run
	     * in order: the formula is compiled before ccourbe reads the list, and the table is reread
	     * before majtab evaluates its rows.
	     */
	    public void actionPerformed(ActionEvent e) {
	        if (e.getSource() == ok) {
	            double hux = 0, huy = 0;
	            try {
	                hux = Double.parseDouble(tux.getText());
	            } catch (NumberFormatException ee) { // nop
	            }
	            try {
	                huy = Double.parseDouble(tuy.getText());
	            } catch (NumberFormatException ee) { // nop
	            }
	            if (hux > 0)
	                ux = hux;
	            if (huy > 0)
	                uy = huy;
	            tux.setText(Double.toString(ux));
	            tuy.setText(Double.toString(uy));
	            R.MAJ(R.X0, R.Y0, D.gw, D.gh, ux, uy);
	            I.MAJ(1, 1);
	            D.analyse();
	            D.ccourbe();
	            T.anatab();
	            if (T.vide)
	                T.nxy = 0;
	            T.majtab();
	            D.repaint();
	        }
	    }
	}
	
	protected class dessin extends Panel implements MouseListener, MouseMotionListener {
		static final long serialVersionUID = 220927L;

		/**
		 * Off-screen buffer and its Graphics, shared by paint; both are recreated when the panel
		 * size changes.
		 */
		static Image	img;
	    static Graphics	g;
	    
		static StringTokenizer st;
		/**
		 * Compiled formula in postfix order: code 0 is followed by a literal, 1 is x, -1 pi, -2 e,
		 * 2 to 13 one-argument functions, 14 and 15 max and min, and codes of absolute value 20 to
		 * 22 binary operators.
		 */
		double[] liste;
		int nliste, max;
		int[] Yf;
		/**
		 * erreur marks a syntax or stack error and stays set until the next analyse; der tells p
		 * that the last list entry is an operator code rather than a literal value; resval is
		 * cleared by image when a value falls outside a function's domain.
		 */
		boolean erreur, der, dernbr, resval;
		int X, Y;
		double[] pile;
		int npile;
		Random rnd;
		int gw, gh;

		/**
		 * Delimiters come back as tokens so operators and parentheses reach p; nliste restarts at
		 * 0 but the arrays are reused.
		 */
		private void analyse() {
			erreur = false;
			st = new StringTokenizer(tf.getText(), "()*+-/^,", true);
			nliste = 0;
			parse();
		}
		
		/**
		 * Consumes one sub-expression: the top-level call runs to the end of the text, while a
		 * call started by '(' or ',' stops when p returns -1 at the closing ')'.
		 */
		private void parse() {
			der = true;
			for (int i = 0; st.hasMoreTokens(); i++) {
				if (p(i) == -1)
					return; // fin de la sous-expression
			}
		}

		/**
		 * Reads one token and appends its postfix form, recursing to read an operator's right
		 * operand; it returns 0 after an operand and -1 at ')', ',' or the end. The absolute code
		 * ranks binary operators, smaller binding tighter: when an operator follows a looser one
		 * just emitted (der true), that code is taken off the list, the right operand and this
		 * operator are appended, and the code is put back. For 2+3*x the list becomes 0 2 0 3 1 21
		 * 22, so 3*x is evaluated first; equal ranks stay left to right.
		 */
		private int p(int i) {
			String s = "";
			int ope = -1;
			while (st.hasMoreTokens() && s.length() == 0)
				s = st.nextToken().trim();
			if (s.length() != 0) {
				try {
					addListe(Double.parseDouble(s), true);
					ope = 0;
					der = false;
				} catch (NumberFormatException en) {
					String t = s.toUpperCase();
					if (t.equals("X")) {
						addListe(1, false);
						ope = 0;
						der = false;
					} else if (t.equals("PI")) {
						addListe(-1, false);
						ope = 0;
						der = false;
					} else if (t.equals("E")) {
						addListe(-2, false);
						ope = 0;
						der = false;
					} else if (t.equals("(")) {
						parse();
						ope = 0;
					} else if (t.equals(",")) {
						parse(); // la parenthèse fermante termine aussi le premier argument
					} else if (t.equals(")")) {
						// Clearing der keeps a following operator from reordering into the closed
						// group, so (2+3)*4 keeps its + inside.
						der = false;
					} else {
						int op = nop(t);
						// A leading minus becomes a subtraction from a pushed literal 0, so -x
						// compiles to 0 0 1 -22, that is 0 - x.
						if (op == -22 && i == 0)
							addListe(0, true);
						if (op == 14 || op == 15) { // instructions
													// préfixées
							ope = p(i);
							addListe(op, false);
						} else {
							int aop = Math.abs(op);
							// The first token of a sub-expression has nothing before it at this
							// level to reorder.
							int idop = i > 0 ? (int) liste[nliste - 1] : 0;
							int idtop = Math.abs(idop);
							if (idtop < 20 || !der)
								idtop = 0;
							int id = 0, idt = 0;
							// Removes the looser pending operator, and also the one beneath it
							// when that one's rank lies between; in 2+3*4^x both * and + are
							// lifted, giving 2 3 4 x ^ * +.
							if (aop >= 20 && aop < idtop) {
								nliste--;
								if (nliste >= 1)
									id = (int) liste[nliste - 1];
								idt = Math.abs(id);
								if (idt < 20)
									idt = 0;
								if (aop < idt && idt < idtop)
									nliste--;
							}
							boolean hder = der;
							ope = p(i);
							addListe(op, false);
							der = hder;
							if (aop >= 20) {
								if (aop < idt && idt < idtop)
									addListe(id, false);
								if (aop < idtop)
									addListe(idop, false);
							}
							der = true;
						}
					}
				}
			}
			return ope;
		}

		/**
		 * The absolute value of an operator code is the rank used by p (20 for ^, 21 for * and /,
		 * 22 for + and -), and the sign separates / and - from * and +. SQRT and RAC share one
		 * code, and an unknown token yields 0 and sets erreur.
		 */
		private int nop(String t) {
			int code = 0;
			if (t.equals("ABS"))
				code = 2;
			else if (t.equals("SQRT"))
				code = 3;
			else if (t.equals("RAC"))
				code = 3;
			else if (t.equals("LN"))
				code = 4;
			else if (t.equals("EXP"))
				code = 5;
			else if (t.equals("SIN"))
				code = 6;
			else if (t.equals("COS"))
				code = 7;
			else if (t.equals("TAN"))
				code = 8;
			else if (t.equals("ASIN"))
				code = 9;
			else if (t.equals("ACOS"))
				code = 10;
			else if (t.equals("ATAN"))
				code = 11;
			else if (t.equals("INT"))
				code = 12;
			else if (t.equals("RND"))
				code = 13;
			else if (t.equals("MAX"))
				code = 14;
			else if (t.equals("MIN"))
				code = 15;
			else if (t.equals("^"))
				code = 20;
			else if (t.equals("*"))
				code = 21;
			else if (t.equals("/"))
				code = -21;
			else if (t.equals("+"))
				code = 22;
			else if (t.equals("-"))
				code = -22;
			if (code == 0)
				erreur = true;
			return code;
		}

		/**
		 * Appends x, preceded by a 0 marker when zero is true, as for a literal. The size check
		 * keeps two free slots because a literal takes two. With max at 0 the first call allocates
		 * 20 slots; later the list doubles and keeps its entries. pile matches liste because
		 * evaluation never holds more values than there are entries.
		 */
		private void addListe(double x, boolean zero) {
			if (nliste >= max - 1) {
				if (liste == null) {
					max = 20;
					liste = new double[max];
					pile = new double[max]; // même taille
				} else {
					max *= 2;
					double[] hl = new double[max];
					System.arraycopy(liste, 0, hl, 0, liste.length);
					liste = hl;
					pile = new double[max]; // remise à zéro de la pile
				}
			}
			if (zero)
				liste[nliste++] = 0;
			liste[nliste++] = x;
		}

		/**
		 * Fills Yf with one row per pixel column, using -1 wherever the formula did not compile or
		 * evaluation failed; each column index goes through R.x and each value through R.Y.
		 */
		private void ccourbe() {
			double f;
			for (int i = 0; i < R.XMAX; i++) {
				if (!erreur) {
					f = image(R.x(i));
					if (resval)
						Yf[i] = R.Y(f);
					else
						Yf[i] = -1;
				} else
					Yf[i] = -1;
			}
		}
		
		/**
		 * Evaluates the postfix list for one x with a stack: literals, x, pi and e push a value,
		 * functions replace the top, binary operators merge the top two. Example: 0 2 0 3 1 21 22
		 * at x = 5 pushes 2, 3, 5, then * leaves 2, 15, then + leaves 17. A domain failure clears
		 * resval and returns NaN, and a stack underflow or a final stack not holding exactly one
		 * value sets erreur.
		 */
		private double image(double x) {
			resval = true;
			if (liste == null || nliste == 0) {
				resval = false;
				return Double.NaN;
			}
			npile = 0;
			int i = 0, o;
			double v = 0;
			while (i < nliste && !erreur && resval) {
				o = (int) liste[i++];
				if (o == 0)
					pile[npile++] = liste[i++];
				else if (o == 1)
					pile[npile++] = x;
				else if (o == -1)
					pile[npile++] = Math.PI;
				else if (o == -2)
					pile[npile++] = Math.E;
				else if (o >= 2 && o < 14) { // fonctions
					// Too few operands means the list is malformed; erreur ends the loop at its
					// next test.
					if (npile == 0) {
						erreur = true;
						continue;
					}
					v = pile[--npile];
					switch (o) {
					case 2:
						v = Math.abs(v);
						break;
					case 3:
						resval = (v >= 0);
						v = Math.sqrt(v);
						break;
					case 4:
						resval = (v >= 0);
						v = Math.log(v);
						break;
					case 5:
						v = Math.exp(v);
						break;
					case 6:
						v = Math.sin(v);
						break;
					case 7:
						v = Math.cos(v);
						break;
					case 8:
						v = Math.tan(v);
						break;
					case 9:
						resval = (v >= -1 && v <= 1);
						v = Math.asin(v);
						break;
					case 10:
						resval = (v >= -1 && v <= 1);
						v = Math.acos(v);
						break;
					case 11:
						v = Math.atan(v);
						break;
					case 12:
						v = Math.floor(v);
						break;
					case 13:
						// RND scales a uniform draw in [0,1) by its argument, so every evaluation
						// gives a new value.
						v = rnd.nextDouble() * v;
						break;
					}
					pile[npile++] = v;
				} else { // opérations
					if (npile < 2) {
						erreur = true;
						continue;
					}
					// x2 is the left operand; once the right one is popped, the result overwrites
					// x2's slot.
					double x2 = pile[npile - 2];
					v = pile[--npile];
					switch (o) {
					case 20:
						try {
							v = Math.pow(x2, v);
							resval = !Double.isNaN(v);
						} catch (ArithmeticException e) {
							resval = false;
						}
						break;
					case 21:
						v = x2 * v;
						break;
					case -21:
						// Division by zero gives no value instead of an infinity.
						resval = (v != 0);
						v = x2 / v;
						break;
					case 22:
						v = x2 + v;
						break;
					case -22:
						v = x2 - v;
						break;
					case 14:
						v = Math.max(x2, v);
						break;
					case 15:
						v = Math.min(x2, v);
						break;
					}
					pile[npile - 1] = v;
				}
			}
			if (!resval)
				return Double.NaN;
			if (npile != 1) {
				erreur = true;
				return Double.NaN;
			}
			return pile[0];
		}

		public dessin() {
            setBackground(Color.WHITE);
            addMouseMotionListener(this); 
            addMouseListener(this);
		}
        	
        /**
         * Rounds down to steps of 1/s: arrondi(-1.234, 100) gives floor(-123.4)/100 = -1.24.
         */
        private double arrondi(double v, double s) {
        	return Math.floor(v * s) / s;
        }
        
        /**
         * Calls paint directly and skips the default background clear, since paint redraws the
         * whole buffer.
         */
        public void update(Graphics gr) { paint(gr); }
        public void paint(Graphics gr) {

            // A new size needs a new buffer, and clearing R forces the axes, the points and the
            // curve to be rebuilt for it.
            if (img == null || gw != getSize().width || gh != getSize().height) {
                   gw = getSize().width;
                   gh = getSize().height;
                   img = createImage(gw, gh);
                   g = img.getGraphics();
                   R = null;
            } 
            if (R == null) {
	            R = new Repere(gw / 2, gh / 2, gw, gh, ux, uy); 
	            O = new PointLibre(0,0);
	            I = new PointLibre(1,1);
	            rnd = new Random();
	            Yf = new int[R.XMAX];
	            String s = tf.getText();
	            if (s == null || s.length() == 0)
	                for (int i = 0; i < R.XMAX; i++)
	                    Yf[i] = -1;
	            else {
	            	analyse();
	            	ccourbe();
	            }
            }
            g.setFont(f);
            g.setColor(getBackground()); 
            g.fillRect(0, 0, R.XMAX ,R.YMAX);

            if (O.deplace || I.deplace) {
	            if (O.deplace)
	                R.MAJ(R.X(O.x), R.Y(O.y), gw, gh, R.unitex, R.unitey);
	            else {
	                double hx = I.x, hy = I.y;
	                if (hx > 0 && hy > 0) {
	                    ux = R.X(hx) - R.X0;
	                    uy = R.Y0 - R.Y(hy);
	                    R.MAJ(R.X0, R.Y0, gw, gh, ux, uy);
	                    tux.setText(Double.toString(ux));
	                    tuy.setText(Double.toString(uy));
	                }
	            }
	            O.MAJ(0,0);
	            I.MAJ(1,1);
            }
            ccourbe();
                   
            g.setColor(Color.BLACK);        
            // Shows the mouse position from X and Y rounded down to two decimals; the syntax
            // message below is drawn at the same place.
            g.drawString("("+arrondi(R.x(X), 100)+", "+arrondi(R.y(Y), 100)+")", 2, gh-10);
                
            g.setColor(Color.RED);
            R.trace(g);
            O.trace("O", R, g);
            I.trace("I", R, g);
            
            if (erreur) g.drawString("Erreur de syntaxe", 2, gh-10); 
            else {
                g.setColor(Color.BLUE);
                for (int i = 0; i < R.XMAX; i++) {
                    int y = Yf[i];
                    // on n'accède pas à g(i, y) si y n'est pas
                    // à l'intérieur du graphique image !!!
                    g.fillRect(i,y,1,1);
                }
            }                       
            
            g.setColor(Color.BLACK);        
            R.cadre(g);

            // Table points are marked as 3-pixel squares centred on their position.
            for (int i = 0; i < T.nxy; i++) 
	        	g.fillRect(R.X(T.x[i]) - 1, R.Y(T.y[i]) - 1, 3, 3);

            gr.drawImage(img, 0, 0, this);
        }

		public void mousePressed(MouseEvent e) { 
	    	int x=e.getX();
	    	int y=e.getY();
	    	if (!I.zone(x, y, R))
	    		O.zone(x, y, R);
	    }
	    /**
	     * Both points receive the move, and X and Y also feed the coordinate readout.
	     */
	    public void mouseDragged(MouseEvent e) { 
	    	int x=X=e.getX();
	    	int y=Y=e.getY();
	    	I.bouge(x, y, R);
	    	O.bouge(x, y ,R);
	    	repaint();
	    }
	    /**
	     * Ends any drag, so paint stops adjusting the axes.
	     */
	    public void mouseReleased(MouseEvent e) { 
	    	I.deplace = O.deplace = false; 
	    }
	    
	    public void mouseMoved(MouseEvent e) { 
	      int x=X=e.getX();
	      int y=Y=e.getY();
	      repaint();
	      // The null checks cover moves made before the first paint has created the points.
	      if ((I != null && I.zone(x, y, R)) || (O != null && O.zone(x, y, R))) 
	        	setCursor(new Cursor(Cursor.HAND_CURSOR));
	      else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    public void mouseClicked(MouseEvent e) { }
	    public void mouseEntered(MouseEvent e) { }
	    public void mouseExited(MouseEvent e) { }
	}

	protected class table extends Panel implements ActionListener {
		static final long serialVersionUID = 220927L;
		
		TextArea ta;
		Button ok, efface;
		/**
		 * x and y hold the nxy parsed rows and grow by 20; arrond is the number of decimals
		 * (negative means no rounding) and darrond is 10 to that power; degrep1 is the degree plus
		 * one, the number of coefficients; vide stays true when no row had a y value.
		 */
		double[] x, y;
		int nxy, arrond = 2, degrep1 = 3;
		TextField tarrond, tdegre;
		double darrond = 100.0;
		Checkbox puissance, affine, polynome;
		boolean vide;

		private Checkbox ajoutcb(Font f, String l, CheckboxGroup v, boolean s) {
		   Checkbox c = new Checkbox(l, v, s);
		   c.setFont(f);
		   return c;
		}

		public table() {
		   setBackground(Color.LIGHT_GRAY);
		   GridBagLayout gb;
			setLayout(gb = new GridBagLayout());
		   GridBagConstraints c = new GridBagConstraints();
		   c.fill = GridBagConstraints.BOTH;
		   c.weightx = 1;
		   Label l = new Label("déc. :");
		   gb.setConstraints(l, c);
		   add(l);
		   tarrond = new TextField("2");
		   gb.setConstraints(tarrond, c);
		   add(tarrond);
		   efface = new Button("Efface");
		   efface.addActionListener(this);
		   gb.setConstraints(efface, c);
		   add(efface);
		   c.gridwidth = GridBagConstraints.REMAINDER;
		   ok = new Button("Ajuste");
		   ok.addActionListener(this);
		   gb.setConstraints(ok, c);
		   add(ok);
		   CheckboxGroup grp = new CheckboxGroup();
		   puissance = ajoutcb(f, "a * x ^ b", grp, false);
		   gb.setConstraints(puissance, c);
		   add(puissance);
		   affine = ajoutcb(f, "a + b * x", grp, true);
		   gb.setConstraints(affine, c);
		   add(affine);
		   c.gridwidth = 3;
		   polynome = ajoutcb(f, "polynôme        degré =", grp, false);
		   gb.setConstraints(polynome, c);
		   add(polynome);
		   c.gridwidth = GridBagConstraints.REMAINDER;
		   tdegre = new TextField("2");
		   gb.setConstraints(tdegre, c);
		   add(tdegre);
		   ta = new TextArea("", 20, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
		   gb.setConstraints(ta, c);
		   add(ta);
		   x = new double[20];
		   y = new double[20];
		}
		
		/**
		 * Rounds half up to arrond decimals: with arrond 2, 3.14159 becomes floor(314.659)/100 =
		 * 3.14.
		 */
		private String DSarrondi(double f) {
		   if (arrond >= 0)
		     f = Math.floor((f * darrond) + 0.5) / darrond;
		   return Double.toString(f);
		}
		
		/**
		 * Lists each row with f(x) from the current compiled formula and the residual e = y -
		 * f(x), or dashes where evaluation fails; D must have analysed the formula text
		 * beforehand.
		 */
		public void majtab() {
			String s = "x\ty\tf(x)\te\n", t;
		    double r;
		    for (int i = 0; i < nxy; i++) { 
		    	t = s + Double.toString(x[i]) + "\t" + Double.toString(y[i]) + "\t";
		    	r = D.image(x[i]);
		    	if (D.erreur || !D.resval) 
		    		s = t + "---\t---\n";
		    	else
		    		s = t + DSarrondi(r) + "\t" + DSarrondi(y[i] - r) + "\n";
		    }
		    ta.setText(s);
		}
		
		/**
		 * Rereads the text area line by line, taking the first two whitespace-separated numbers as
		 * x and y; a row counts only when its y parses. The header and extra columns are ignored,
		 * so a table written by majtab can be read back.
		 */
		public void anatab() {
			double hx, hy;
			vide = true;
			for (int i = 0; i < x.length; i++) x[i] = y[i] = 0;
			StringTokenizer st = new StringTokenizer(ta.getText(), "\n");
			nxy = 0;
			while (st.hasMoreTokens()) {
				StringTokenizer sta = new StringTokenizer(st.nextToken());
				if (sta.hasMoreTokens()) {
					try {
						hx = Double.parseDouble(sta.nextToken());
						if (nxy >= x.length) {
							double[] z = new double[x.length + 20];
							System.arraycopy(x, 0, z, 0, x.length);
							x = z;
							z = new double[y.length + 20];
							System.arraycopy(y, 0, z, 0, y.length);
							y = z;
						}
						x[nxy] = hx;
					} catch (NumberFormatException en) { }
				}
				if (sta.hasMoreTokens()) {
					try { 
						hy = Double.parseDouble(sta.nextToken());
						y[nxy++] = hy;
						vide = false;
					} catch (NumberFormatException en) { }
				}
			}
		}
		
		/**
		 * Efface only clears the text. Ajuste rereads decimals and degree, fits the selected model
		 * to the rows, writes the result to the formula field and recompiles it, then refreshes
		 * the table and the drawing.
		 */
		public void actionPerformed(ActionEvent e) {
		   if (e.getSource() == efface)
		     ta.setText("");
		   else if (e.getSource() == ok) {
		     try { 
		       arrond = Integer.parseInt(tarrond.getText());
		     } catch (NumberFormatException e2) { // nop
		     }
		     if (arrond >= 0) darrond = Math.pow(10.0, arrond);
		     tarrond.setText(Integer.toString(arrond));
		     // An unreadable degree undoes the earlier increment and keeps the last degree; after
		     // the clamp the field shows the degree and degrep1 becomes degree + 1, so "2" gives 3
		     // coefficients.
		     try { 
		       degrep1 = Integer.parseInt(tdegre.getText());
		     } catch (NumberFormatException e3) { degrep1--; } 
		     if (degrep1 < 0) degrep1 = 0;
		     tdegre.setText(Integer.toString(degrep1++));
		     // lecture
		     anatab();
		     if (vide) 
		       nxy = 0;
		     else {
		
		       // calcul des coefficients
		       String f;
		       int i, j, k, d1;
		       double x, y, s;
		       boolean expo = false;            // type expo
		       d1 = degrep1;
		       // The power model a*x^b is fitted as the line ln y = ln a + b ln x, so it needs
		       // positive x and y; it and the affine model both use two coefficients.
		       if (puissance.getState())       // expo, degré 2
		         { expo = true; d1 = 2; }
		       if (affine.getState())          // affine, degré 2
		         d1 = 2;
		
		       if (puissance.getState() || affine.getState() || polynome.getState()) {
		
			       // calcul de la matrice des x
			       double[][] m = new double[d1][d1];
			       double[] mi = new double[d1];
			       double[][] mx = new double[nxy][d1];
			       // Row i of mx holds the powers 1, t, t^2 and so on of t = x, or of ln x for the
			       // power model: the design matrix of the fit.
			       for (i = 0; i < nxy; i++) {
			         x = 1.0;
			         y = this.x[i];
			         if (expo) y = Math.log(y);
			         j = 0;
			         while (j < d1) {
			           mx[i][j] = x;
			           x = x * y;
			           j++;
			         }
			       }
			
			       // calcul des m[i][j] = SIGMA(mx[k][i] * mx[k][j])
			       for (i = 0; i < d1; i++)
			         for (j = 0; j <= i; j++) {
			           // Only the lower triangle j <= i of the normal matrix is filled, and that
			           // is all Choleski reads.
			           s = 0.0;
			           for (k = 0; k < nxy; k++)
			             s = s + (mx[k][i] * mx[k][j]);
			           m[i][j] = s;
			         }
			
			       // calcul des mi[i] = SIGMA(y[k] * mx[k][i])
			       for (i = 0; i < d1; i++) {
			         // mi is the right-hand side, the products of the columns with y; Choleski
			         // replaces it by the coefficients, lowest power first.
			         s = 0.0;
			         for (k = 0; k < nxy; k++) {
			           y = this.y[k];
			           if (expo) y = Math.log(y);
			           s = s + (mx[k][i] * y);
			         }
			         mi[i] = s;
			       }
			
			       // résolution par Choleski
			       Choleski(m, mi, d1);
			
			       // affectation de la fonction
			       double a = mi[0];
			       // mi[0] is the constant (ln a for the power model) and mi[1] is the x
			       // coefficient or the exponent.
			       double b = 0;
			       if (d1 > 1) b =  mi[1];
			       if (expo) {
			         f = DSarrondi(Math.exp(a)) + " * x ^ ";
			         // A negative exponent is wrapped in parentheses so the parser reads x ^ (-b)
			         // through its leading-minus rule.
			         f = f + (b >= 0 ? DSarrondi(b) : "(" + DSarrondi(b) + ")");
			       } else {
			         f = DSarrondi(a);
			         // d1 is at least 1 here, so the x term is always written, with its sign split
			         // off as in a - b * x; for degree 0, b stays 0 and the text ends in + 0.0 *
			         // x.
			         if (d1 > 0) {
			           f = f + (b >= 0 ? " + " : " - ") + DSarrondi(Math.abs(b)) + " * x ";
			           for (i = 2; i < d1; i++)
			             f = f + 
			                 (mi[i] >= 0 ? " + " : " - ") + 
			                 DSarrondi(Math.abs(mi[i])) + " * x ^ " + Integer.toString(i);
			         }
			       }
			       // Recompiling here lets majtab compute the residuals of the new fit.
			       tf.setText(f);
			       D.analyse();
		       
		       }
			}
		     majtab();
		     D.repaint();
		   }
		}

	    /**
	     * Factors the symmetric matrix as L times its transpose in place in the lower triangle,
	     * then solves L z = b and L^T x = z, leaving the solution in b; the upper triangle is
	     * never read. The matrix must be positive definite, which here takes at least n distinct x
	     * values. With n = 1, a[0][0] is the row count N, L is sqrt(N) and b becomes sum(y)/N, the
	     * mean.
	     */
	    public void Choleski(double a[][], double b[], int n) {
	    	/* résolution de A * x = b dans laquelle
	    	 * la matrice A n*n est
	    	 * carrée symétrique, définie-positive
	    	 * (ici, elle est supposée triangulaire
	    	 * inférieure)
	    	 */
	    	int i, j, k;
	    	double s;
	    	// décomposition
	    	for (i = 0; i < n; i++) {
	    		s = a[i][i];
	    		for (j = 0; j <= i - 1; j++)
	    			s = s - a[i][j] * a[i][j];
	    		a[i][i] = Math.sqrt(s);
	    		for (j = i + 1; j < n; j++) {
	    			s = a[j][i];
	    			for (k = 0; k <= i - 1; k++)
	    				s = s - a[j][k] * a[i][k];
	    			a[j][i] = s / a[i][i];
	    		}
	    	}
	    	// descente
	    	for (i = 0; i < n; i++) {
	    		s = b[i];
	    		for (j = 0; j <= i - 1; j++)
	    			s = s - a[i][j] * b[j];
	    		b[i] = s / a[i][i];
	    	}
	    	// remontée
	    	for (i = n - 1; i >= 0; i--) {
	    		s = b[i];
	    		// Reading a[j][i] with j below the diagonal uses the transpose of L.
	    		for (j = n - 1; j >= i + 1; j--)
	    			s = s - a[j][i] * b[j];
	    		b[i] = s / a[i][i];
	    	}
	    }
	}
	
	/**
	 * Opens the panel alone in an 800 by 500 window that ends the program when closed.
	 */
	public static void main(String argv[]) {
    	int w = 800, h = 500;
    	ajustv ajustv = new ajustv();
        JFrame f = new JFrame("ajustv"); 
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.add(ajustv);
        f.setSize(w, h);
        f.setVisible(true);
    }

}
