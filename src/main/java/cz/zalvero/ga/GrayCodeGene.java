/*
 * Holds an integer index together with its Gray-coded form over bitsUsed bits. Mutation flips Gray
 * bits and then decodes the index back. The Double subclass maps the index onto the span between a
 * minimum and a maximum, split into 2^bitsUsed equal segments. setValue keeps value and
 * grayCodedValue in step, and it relies on bitsUsed already being set.
 */
package cz.zalvero.ga;

import java.io.Serializable;

public class GrayCodeGene implements Serializable {
	private int bitsUsed;
	private int value;
	private int grayCodedValue;

	public static class Integer extends GrayCodeGene implements Cloneable {
		public Integer(int value, int bitsUsed) {
			super(value,bitsUsed);
		}
		
		public void printState() {
			System.out.println("Integer:"+getValue()+"("+getBitsUsed()+"bits"+", min="+getMinValue()+", max="+getMaxValue()+")");
		}
		
	}
	
	public static class Double extends GrayCodeGene implements Cloneable  {
		private double doubleValue;
		private double minDoubleValue;
		private double maxDoubleValue;
		private int segmentCount;
		/**
		 * segmentCount and segmentLength are computed only inside intValue, so mutate depends on
		 * intValue having run first, which the constructor and the setters ensure.
		 */
		private double segmentLength;

		public Double(double doubleValue, double minDoubleValue, double maxDoubleValue, int bitsUsed) {
			super(0,bitsUsed);
			this.doubleValue=doubleValue;
			this.minDoubleValue=minDoubleValue;
			this.maxDoubleValue=maxDoubleValue;
			// The bounds must be assigned before this call because intValue divides by their span.
			setValue(intValue(doubleValue,bitsUsed));
		}

		public int intValue(double doubleValue, int bitsUsed) {
			segmentCount = (1 << bitsUsed);
			segmentLength = (maxDoubleValue - minDoubleValue) / segmentCount;
			// The factor just below 1 keeps a doubleValue equal to the maximum inside the last
			// index. For 2 bits over 0..4, the value 4 gives 3.99999999999996, which truncates to
			// 3 rather than 4.
			return (int)((doubleValue - minDoubleValue) / segmentLength * 0.99999999999999);
		}

		public int intValue(double doubleValue) {
			return intValue(doubleValue,getBitsUsed());
		}

		public void printState() {
			System.out.println("Double:"+doubleValue+"("+getBitsUsed()+"bits, "+ "int="+ getValue()+", " + 
					"min="+ getMinValue()+", " + "max="+ getMaxValue()+", "+
					"dev="+ getDeviation()+")");
		}
		
		public boolean mutate(double mutationProbability) {
			boolean changed=super.mutate(mutationProbability);
			if (changed)
				doubleValue=minDoubleValue+getValue()*segmentLength+segmentLength/2;
			return changed;
		}
		
		public double getDoubleValue() {
			return doubleValue;
		}

		public double getMinDoubleValue() {
			return minDoubleValue;
		}
		
		public double getMaxDoubleValue() {
			return maxDoubleValue;
		}
		
		public double getDeviation() {
			return 0.5*segmentLength;
		}
		
		public void setMinDoubleValue(double minDoubleValue) {
			this.minDoubleValue=minDoubleValue;
			setValue(intValue(doubleValue));
		}
		
		public void setMaxDoubleValue(double maxDoubleValue) {
			this.maxDoubleValue=maxDoubleValue;
			setValue(intValue(doubleValue));
		}
		
		public void setDoubleValue(double doubleValue) {
			this.doubleValue=doubleValue;
			setValue(intValue(doubleValue));
		}

		@Override
		protected Object clone() {
			// super.clone copies every field shallowly. The setters below recompute the index from
			// doubleValue, and the final setValue reapplies this gene's own index and Gray code.
			Double clone=(Double)super.clone();
			clone.setBitsUsed(getBitsUsed());
			clone.setMinDoubleValue(getMinDoubleValue());
			clone.setMaxDoubleValue(getMaxDoubleValue());
			clone.setValue(getValue()); //set Gray Code!!!
			return clone;
		}
		
	}

	public GrayCodeGene(int value, int bitsUsed) {
		// These asserts run only with assertions enabled. A limit of 30 bits keeps 1 << bitsUsed a
		// positive int, e.g. getMaxValue returns 1073741823.
		assert(bitsUsed>0);
		assert(bitsUsed<=30);
		this.value = value;
		this.grayCodedValue=GrayCode.toGrayCode(value,bitsUsed);
		this.bitsUsed = bitsUsed;
	}

	public int getValue() {
		return value;
	}

	public int getBitsUsed() {
		return bitsUsed;
	}

	public int getGrayCodeValue() {
		return grayCodedValue;
	}

	public int getMinValue() {
		return 0;
	}
	
	public int getMaxValue() {
		return (1<<bitsUsed)-1;
	}
	
	public void setBitsUsed(int bitsUsed) {
		this.bitsUsed = bitsUsed;
	}
	
	public void setValue(int value) {
		this.value = value;
		grayCodedValue=GrayCode.toGrayCode(value,bitsUsed);
	}
	
	public void printState() {
		System.out.println("General");
	}

	@Override
	protected Object clone() {
		GrayCodeGene clone = null;
		try {
			clone=(GrayCodeGene)super.clone();
			// bitsUsed is set before setValue because the Gray encoding reads it.
			clone.setBitsUsed(getBitsUsed());
			clone.setValue(getValue());
		} catch (CloneNotSupportedException e) {
			// Only thrown for instances of classes that are not Cloneable.
			e.printStackTrace();
		}
		return clone;
	}
	
	public GrayCodeGene getClone() {
		return (GrayCodeGene)clone();
	}
	
	public boolean mutate(double mutationProbability) {
		boolean changed=false;
		// Each Gray bit flips independently with the given probability. The index is decoded only
		// when at least one bit flipped, and the returned flag tells Double whether to recompute
		// its double.
		for (int i=0;i<bitsUsed;i++) {
			if (Math.random()<mutationProbability) {
				changed=true;
				grayCodedValue=GrayCode.negateBit(grayCodedValue,i);
			}
		}
		if (changed) 
			value=GrayCode.toNaturalCode(grayCodedValue,bitsUsed);
		return changed;
	}
	
	public static void main(String[] args) {
		System.out.println("***INTEGER***");
		GrayCodeGene test= new GrayCodeGene.Integer(0,1);
		test.printState();
		test.mutate(0.5);
		test.printState();
		System.out.println("***DOUBLE***");
		// A 30-bit gene over -1e6..1e6 has segments about 0.00186 wide.
		test= new GrayCodeGene.Double(0,-1E6,1E6,30);
		test.printState();
		test.mutate(0.5);
		test.printState();
	}

}
