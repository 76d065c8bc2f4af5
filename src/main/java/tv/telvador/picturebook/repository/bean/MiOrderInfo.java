package tv.telvador.picturebook.repository.bean;

/**
 * 小米（及华为）订单信息，只作为返回类型，没有读取任何字段
 */
public class MiOrderInfo {
}
