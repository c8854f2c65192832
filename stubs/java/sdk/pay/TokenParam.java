// Stand-in for the JFT pay SDK's token request: the order fields PayActivity sets.
package sdk.pay;

public class TokenParam {
	String p1_usercode, p2_order, p3_money, p4_returnurl, p5_notifyurl, p6_ordertime, p7_sign,
			p14_customname;

	public void setP1_usercode(String v) { p1_usercode = v; }

	public void setP2_order(String v) { p2_order = v; }

	public void setP3_money(String v) { p3_money = v; }

	public void setP4_returnurl(String v) { p4_returnurl = v; }

	public void setP5_notifyurl(String v) { p5_notifyurl = v; }

	public void setP6_ordertime(String v) { p6_ordertime = v; }

	public void setP7_sign(String v) { p7_sign = v; }

	public void setP14_customname(String v) { p14_customname = v; }
}
