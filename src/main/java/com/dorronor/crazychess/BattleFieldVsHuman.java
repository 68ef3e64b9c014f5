/*
 * A battle field subclass that adds nothing to BattleFieldBase; its constructor passes all six
 * arguments on unchanged.
 */
package com.dorronor.crazychess;

public class BattleFieldVsHuman extends BattleFieldBase implements CrazyChessConstants {

	public BattleFieldVsHuman(GameCrazyChessActivity pContext, GameType pGameType, BattleTypes pBattleTypes, int pBattleFieldNum, Army pArmyTop, Army pArmyBottom) {
		super(pContext, pGameType, pBattleTypes, pBattleFieldNum, pArmyTop, pArmyBottom);

	}

}
