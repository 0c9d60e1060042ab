package com.lanrerix.platform.base.logic;

/**
 * 逻辑层接口，由LogicFactory按接口类登记和获取
 */
public interface IBaseLogic {
}
