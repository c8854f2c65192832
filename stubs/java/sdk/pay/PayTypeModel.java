// Stand-in for the JFT pay SDK's pay type: its id and the name shown to the user.
package sdk.pay;

public class PayTypeModel {
	private final String typeid;
	private final String typename;

	public PayTypeModel(String typeid, String typename) {
		this.typeid = typeid;
		this.typename = typename;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getTypename() {
		return typename;
	}
}
