package com.mimopay;

import java.util.ArrayList;

/**
 * Stand-in for the Mimopay SDK's result listener.
 */
public interface MimopayInterface {
	void onReturn(String result, ArrayList<String> resultList);
}
