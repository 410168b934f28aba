package com.symetia.batch.util;

public class PersonIDUtil {
	

	public static void main(String[] args) {
		
	}
	
	// Converts a 15-digit ID number to the 18-digit form: inserts the century "19" and appends the check digit.
	public static String convertPersonId(String id){
		
		String[] checkNum = {"1","0","X","9","8","7","6","5","4","3","2"};
		int[] facto ={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2,1};
		int sum = 0;

		if(id!=null&&id.length()==15){
			
			StringBuffer sb = new StringBuffer();
			int k= 0;
			for(int i=0;i<15;i++){
				if(i==6){ 
					sb.append("19");
					sum += facto[6]+9*facto[7];
					k =k + 2;
				}
				sum += Integer.parseInt(id.substring(i,i+1))*facto[k];
				sb.append(id.substring(i,i+1));
				k++;
			}
			int p = sum%11;
			sb.append(checkNum[p]);
			return sb.toString();
		}
		return null;
	}

}
