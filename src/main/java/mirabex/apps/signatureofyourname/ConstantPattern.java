package mirabex.apps.signatureofyourname;

//Put constant between ActivityCategory and ActivityMain
public class ConstantPattern {

	/**
	 * ID_DRAWABLE carries a drawable resource id. ORIEN_TYPE is 1 for landscape and 0 otherwise.
	 */
	public static final String ID_DRAWABLE = "drawable_id";
	public static final String ORIEN_TYPE = "orientation_type";
}
