/*
 * Collapses points whose x values lie within a tolerance into single averaged points. transform
 * loads the sequence into the inherited buffers, then repeatedly takes the leading run from the
 * buffer, removes it, and adds its average, stopping once a run comes back empty. The result is a
 * new sequence with the same column map.
 */
package cz.zalvero.discretepointsequence;

import java.util.ArrayList;

public class XDuplicityTransformation extends Transformation{
		
	public DiscretePointSequence transform(DiscretePointSequence dps) {
		setPointCollections(dps.getPointCollection());
		ArrayList<Point> duplicityPoints;
		while (true){
			duplicityPoints = getXDuplicityPoints(getBufferedPointCollection());
			removeFromBuffer(duplicityPoints);
			// An empty run means the buffer is exhausted, which ends the loop.
			if (duplicityPoints.size() > 0){
				if (dps.isZ()){
					addTransformedPoint(new Point(getAverageX(duplicityPoints), getAverageY(duplicityPoints), getAverageZ(duplicityPoints)));
				}else{
					addTransformedPoint(new Point(getAverageX(duplicityPoints), getAverageY(duplicityPoints)));
				}
			}else{break;}
		}
		DiscretePointSequence dpsNew = new DiscretePointSequence(dps.getColumnMap());
		dpsNew.addPoints(getTransformedPointCollection());
		return dpsNew;
	}
	
	public ArrayList<Point> getXDuplicityPoints(ArrayList<Point> data) {
		boolean inLeadingRun = true;
		double firstX = 0;
		Point point;
		ArrayList<Point> listXDuplicity = new ArrayList<Point>();
		for (int i=0; inLeadingRun && i < data.size(); i++){
			point = data.get(i);
			if(i == 0){firstX = point.getX();}
			// Each point is compared with the run's first x, not with its neighbour: with distance
			// 1 and x values 0, 0.8, 1.6, only the first two are grouped.
			if (Math.abs(firstX - point.getX()) <= getDistance()){
				listXDuplicity.add(point);
			}else{inLeadingRun = false;}
		}
		return listXDuplicity;
	} 

}
