/*
 * Two activity hooks that do nothing and always return 0.
 */
package com.ralronix.wfbps.listener;

public class WFActivityListener {

		
		public int wFActivityCreated(){
			return 0;
		}
		
		public int wFActivityCompleted(){
			return 0;
		}
}
