package mirabex.apps.signatureofyourname;

/**
 * Wraps one drawable resource id that AdapterImagePattern decodes for a cell.
 */
public class PatternItem {
	int idImage;

	PatternItem(int id) {
		idImage = id;
	}

	public int getIdImage() {
		return idImage;
	}

	public void setIdImage(int idImage) {
		this.idImage = idImage;
	}

}
