package com.dorronor.crazychess;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Ties a drawn shape to its Box2D body, together with its type, points and army place.
 */
public class Figure {
    private Shape mFigure;
	private Body mBody;
	private String mProperty;
	private ArmyPlace mArmyPlace;
	private int mPoints;
	/**
	 * New figures start available.
	 */
	private boolean isAvailable = true;
	private FigureType mFigureType;	
    private int BlockedCount;
	protected Sprite Bones;
	protected Sprite shadow;
	protected boolean isContactAnimated = false;

	public Figure(Shape pSprite, Body pBody, String pProperty, FigureType pFigureType, ArmyPlace pArmyPlace, int pPoints){
		setFigure(pSprite);
		setBody(pBody);
		setProperty(pProperty);
		setArmyPlace(pArmyPlace);
		setPoints(pPoints);
		setFigureType(pFigureType);
	}

	public void setFigure(Shape pSprite) {
		this.mFigure = pSprite;
	}

	public Shape getFigure() {
		return this.mFigure;
	}

	public void setBody(Body pBody) {
		this.mBody = pBody;
	}

	public Body getBody() {
		return this.mBody;
	}
	
	public void setProperty(String pName) {
		this.mProperty = pName;
	}

	public String getProperty() {
		return this.mProperty;
	}

	public void setPoints(int pPoints) {
		this.mPoints = pPoints;
	}

	public int getPoints() {
		return this.mPoints;
	}
	
	public void setArmyPlace(ArmyPlace pArmyPlace) {
		this.mArmyPlace = pArmyPlace;
	}

	public ArmyPlace getArmyPlace() {
		return this.mArmyPlace;
	}
	
	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

    public boolean isAvailable() {
		return this.isAvailable;
	}

	public void setFigureType(FigureType pFigureType){
		this.mFigureType = pFigureType;
	}

	public FigureType getFigureType() {
		return this.mFigureType;
	}

	/**
	 * Method returns figure center coordinates x,y according to Andengine base of coordinats
	 * where center of coordinats placed on left-top corner of screen
	 *
	 * @return float array of figure coordinates
	 */
    public float[] getFigureCoordinates() {
        // Shape positions are top-left corners, and adding half the size gives the center: x 100
        // with width 40 gives 120.
        return new float[]{mFigure.getX() + 0.5f * mFigure.getWidth(), mFigure.getY() + 0.5f * mFigure.getHeight() };
    }

	/**
	 * Method returns distance from nearest wall of figure
	 * normalized by half board size
	 */
    public double getDanger() {
        // Walls are the lines y = 160, y = 640, x = 160 and x = 640, so the square spans 480 and
        // half of it is 240. A center at (400, 250) is 90 from the top and at least 240 from the
        // rest, giving 90 / 240 = 0.375; the center gives 1 and a wall gives 0.
        float fX = getFigureCoordinates()[0];
        float fY = getFigureCoordinates()[1];
        float koefA = 0;
        float koefB = 480;
        float koefC = -76800;
        double T = (Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2)));
        //distance to top
        double dist_top = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        koefA = 0;
        koefB = 480;
        koefC = -307200;
        T = Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2));
        //distance to bottom
        double dist_bottom = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        koefA = -480;
        koefB = 0;
        koefC = 76800;
        T = Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2));
        //distance to left
        double dist_left = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        koefA = -480;
        koefB = 0;
        koefC = 307200;
        T = Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2));
        //distance to right
        double dist_right = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        return Math.min(Math.min(dist_left,dist_right),Math.min(dist_top,dist_bottom))/240.0;
    }

	/**
	 * Method returns the point where the line from this figure towards
	 * the target figure crosses the border of the field
	 *
	 * @param pTargetFigure figure that sets the direction
	 * @return float array of intersection coordinates
     */
    public float[] getLimitIntersection(Figure pTargetFigure) {
        // The line through both centers is A*x + B*y + C = 0, solved against each border by
        // Cramer's rule. These borders are y = 0, y = 800, x = 0 and x = 800, a wider square than
        // the walls in getDanger. For (400, 400) towards (500, 300) the line is x + y = 800 and
        // the top crossing is (800, 0).
        float fX = getFigureCoordinates()[0];
        float fY = getFigureCoordinates()[1];
        float fTx = pTargetFigure.getFigureCoordinates()[0];
        float fTy = pTargetFigure.getFigureCoordinates()[1];
        float koefA = fY - fTy;
        float koefB = fTx - fX;
        float koefC = fX * fTy - fTx * fY;
        float koefA_ = 0;
        float koefB_ = 800;
        float koefC_ = 0;
        float IntersectionX_Top = -1;
        float IntersectionY_Top = -1;

        // A zero determinant means the line is parallel to this border, so the crossing stays at
        // (-1, -1).
        if (koefA * koefB_ - koefB * koefA_ != 0) {
            IntersectionX_Top = -1 * (koefC * koefB_ - koefC_ * koefB) / (koefA * koefB_ - koefB * koefA_);
            IntersectionY_Top = -1 * (koefC_ * koefA - koefC * koefA_) / (koefA * koefB_ - koefB * koefA_);
        }
        koefA_ = 0;
        koefB_ = 800;
        koefC_ = -640000;
        float IntersectionX_Bottom = -1;
        float IntersectionY_Bottom = -1;

        if (koefA * koefB_ - koefB * koefA_ != 0) {
            IntersectionX_Bottom = -1 * (koefC * koefB_ - koefC_ * koefB) / (koefA * koefB_ - koefB * koefA_);
            IntersectionY_Bottom = -1 * (koefC_ * koefA - koefC * koefA_) / (koefA * koefB_ - koefB * koefA_);
        }
        koefA_ = -800;
        koefB_ = 0;
        koefC_ = 0;
        float IntersectionX_Left = -1;
        float IntersectionY_Left = -1;

        if (koefA * koefB_ - koefB * koefA_ != 0) {
            IntersectionX_Left = -1 * (koefC * koefB_ - koefC_ * koefB) / (koefA * koefB_ - koefB * koefA_);
            IntersectionY_Left = -1 * (koefC_ * koefA - koefC * koefA_) / (koefA * koefB_ - koefB * koefA_);
        }
        koefA_ = -800;
        koefB_ = 0;
        koefC_ = 640000;
        float IntersectionX_Right = -1;
        float IntersectionY_Right = -1;

        if (koefA * koefB_ - koefB * koefA_ != 0) {
            IntersectionX_Right = -1 * (koefC * koefB_ - koefC_ * koefB) / (koefA * koefB_ - koefB * koefA_);
            IntersectionY_Right = -1 * (koefC_ * koefA - koefC * koefA_) / (koefA * koefB_ - koefB * koefA_);
        }

        // The target's quadrant picks the two borders the ray can leave through. Y grows downward,
        // so fTy < fY means the target is higher on screen. A top crossing past x = 800 means the
        // ray leaves through the right side first. A level target on the right has no bottom
        // crossing, so its ray leaves through the right side too.
        if (fTx >= fX && fTy < fY){
            if (IntersectionX_Top > 800) {
                return new float[]{IntersectionX_Right, IntersectionY_Right};
            }
            else {
                return new float[]{IntersectionX_Top, IntersectionY_Top};
            }
        }
        else if (fTx > fX && fTy >= fY){
            if (IntersectionX_Bottom > 800 || fTy == fY) {
                return new float[]{IntersectionX_Right, IntersectionY_Right};
            }
            else {
                return new float[]{IntersectionX_Bottom, IntersectionY_Bottom};
            }
        }
        else if (fTx <= fX && fTy > fY){
            if (IntersectionX_Bottom < 0) {
                return new float[]{IntersectionX_Left, IntersectionY_Left};
            }
            else {
                return new float[]{IntersectionX_Bottom, IntersectionY_Bottom};
            }
        }
        else if (fTx < fX && fTy <= fY){
            if (IntersectionX_Top < 0) {
                return new float[]{IntersectionX_Left, IntersectionY_Left};
            }
            else {
                return new float[]{IntersectionX_Top, IntersectionY_Top};
            }
        }
        else {
            // Reached only when both centers coincide, so there is no direction.
            return new float[]{0, 0};
        }
    }

    public LimitType getNearestLimit(){
        float fX = getFigureCoordinates()[0];
        float fY = getFigureCoordinates()[1];
        float koefA = 0;
        float koefB = 480;
        float koefC = -76800;
        double T = (Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2)));
        //distance to top
        double dist_top = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        koefA = 0;
        koefB = 480;
        koefC = -307200;
        T = Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2));
        //distance to bottom
        double dist_bottom = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        koefA = -480;
        koefB = 0;
        koefC = 76800;
        T = Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2));
        //distance to left
        double dist_left = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        koefA = -480;
        koefB = 0;
        koefC = 307200;
        T = Math.sqrt(Math.pow(koefA,2)+Math.pow(koefB,2));
        //distance to right
        double dist_right = Math.abs(koefA*fX/T+koefB*fY/T+koefC/T);

        LimitType limit = LimitType.TOP;
        // Ties go to the first match in the order top, bottom, left, right.
        if (Math.min(Math.min(dist_left,dist_right),Math.min(dist_top,dist_bottom)) == dist_top){
            limit = LimitType.TOP;
        }
        else if (Math.min(Math.min(dist_left,dist_right),Math.min(dist_top,dist_bottom)) == dist_bottom){
            limit = LimitType.BOTTOM;
        }
        else if (Math.min(Math.min(dist_left,dist_right),Math.min(dist_top,dist_bottom)) == dist_left){
            limit = LimitType.LEFT;
        }
        else {
            limit = LimitType.RIGHT;
        }

        return limit;
    }

    public double getDistanceToFigure(Figure pFigure) {
        return Math.sqrt(Math.pow(Math.abs(pFigure.getFigureCoordinates()[0] - getFigureCoordinates()[0]), 2) + Math.pow(Math.abs(pFigure.getFigureCoordinates()[1] - getFigureCoordinates()[1]), 2));
    }

    public Figure getNearestFigure(ArrayList<Figure> pFigures) {
        // Only figures closer than 500 count. Returns null for an empty list, a list holding only
        // this figure, or when none is that close. Equal distances keep the earlier figure.
        double dist = 500;
        Figure f = null;
        double tmpdist;

        for (int i = 0; i < pFigures.size(); i++) {
            // Compared by identity, not equals.
            if (pFigures.get(i) == this) {
                continue;
            }
            tmpdist = this.getDistanceToFigure(pFigures.get(i));
            if (tmpdist < dist) {
                dist = tmpdist;
                f = pFigures.get(i);
            }
        }

        return f;
    }

    public boolean isFigureBlocked(Figure pTargetFigure, ArrayList<Figure> pFigures) {
		// Reset on every call, including the early return for the same figure.
		BlockedCount = 0;

		if (pTargetFigure == this) {
			return false;
		}

        float x1 = this.getFigureCoordinates()[0];
		float x2 = pTargetFigure.getFigureCoordinates()[0];
		float y1 = this.getFigureCoordinates()[1];
		float y2 = pTargetFigure.getFigureCoordinates()[1];
        float koefA = y1 - y2;
        float koefB = x2 - x1;
        float koefC = x1 * y2 - x2 * y1;

        double T = (Math.sqrt(Math.pow(koefA, 2) + Math.pow(koefB, 2)));

		for (int i = 0; i < pFigures.size(); i++) {
			if (pFigures.get(i) == pTargetFigure || pFigures.get(i) == (this)) {
				continue;
			}
            float x = pFigures.get(i).getFigureCoordinates()[0];
            float y = pFigures.get(i).getFigureCoordinates()[1];

			//do not take into account the figures which are at other
			//side from target figure, or behind this one, along the line
			if ((x - x1) * koefB - (y - y1) * koefA < 0 || (x2 - x) * koefB - (y2 - y) * koefA < 0) {
				continue;
			}
			//distance from the line between figures to intermediate figure
			double tmpDist = Math.abs(koefA * x / T + koefB * y / T + koefC / T);
            
			// Heights act as diameters: a figure blocks when its center lies within both half
			// heights of the line. The first such figure is counted and ends the search.
			if (tmpDist <= pFigures.get(i).getFigure().getHeight() * 0.5f + this.getFigure().getHeight() * 0.5f) {//distance between figures
				//return true - there is something between figures
				BlockedCount++;
				return true;
			}

		}

		return false;

	}

	public int getBlockedCount(){
		return BlockedCount;
	}

	public float getFigureLinearDamping() {
		// Requires a body to have been set.
		return this.mBody.getLinearDamping();
	}

}
